/*
 * Handles the result of the send-batch dialog activity. An OK result with data passes the returned
 * batch id to the callback. A cancelled result with data shows any non-blank error message in an
 * error dialog. Any other value, or a missing intent, is only logged.
 */
package app.batch2;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import rx.functions.Action1;

import sk.seldanex.sklad.batch.save.SendBatchDialogActivity;

import dialog.MessageDialog;

import logging.Logger2;

import kotlin.text.StringsKt;

public final class TypeModeResultHandler {

  @NonNull private final Activity activity;
  @NonNull private final Action1<Long> callback;

  public TypeModeResultHandler(@NonNull Activity context, @NonNull Action1<Long> callback) {
    this.activity = context;
    this.callback = callback;
  }

  @NonNull
  public final Activity getActivity() {
    return activity;
  }

  /**
   * The value is matched against Activity.RESULT_OK and RESULT_CANCELED, not against a request
   * code, so callers must pass the result code here.
   */
  public final void onResult(int requestCode, @Nullable Intent data) {
    Logger2.verbose("RC_TYPE_MODE %d", requestCode);
    if (requestCode == Activity.RESULT_OK) {
      Logger2.info("TypeModeResultHandler:OK:" + data);
      // Without data the OK result is logged but the callback is not called.
      if (data != null) {
        callback.call(SendBatchDialogActivity.companion.getResultBatchId(data));
      }
    } else if (requestCode == Activity.RESULT_CANCELED) {
      Logger2.info("TypeModeResultHandler:CANCEL:" + data);
      if (data != null) {
        String error = SendBatchDialogActivity.companion.getResultErrorMessage(data);
        // A blank message from a cancelled result shows no dialog.
        if (!StringsKt.isBlank(error)) {
          (new MessageDialog(getActivity()))
                  .setType(MessageDialog.MessageType.ERROR)
                  .setMessage(error)
                  .show();
        }
      }
    }
  }
}
