/*
 * Creates a report file for the batch, turns it into a content URI, and opens a share chooser
 * whose message carries a subject, a body naming the batch and its user, and the file as an
 * attachment. runWithBatch chains createFile, getFileUri and shareExport in that order. The
 * returned Single emits false once sharing has been started or the error dialog has been shown.
 */
package app.batch2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.document.FileUriProvider;

import java.util.Objects;

import rx.Single;
import rx.subjects.BatchSubject;

import sk.seldanex.sklad.R;

import app.command.ActivityBatchRunner;
import app.command.ReportFileCreator;

import app.intent.IntentBuilder;

import dialog.MessageDialog;

import logging.Logger2;

public final class ExportAndShareCommand implements ActivityBatchRunner {

  @NonNull private final FileUriProvider fileProvider;
  @NonNull private final ReportFileCreator exportCSVCommand;
  @NonNull private final IntentBuilder intentBuilder;

  public ExportAndShareCommand(@NonNull FileUriProvider fileProvider,
                               @NonNull ReportFileCreator exportCSVCommand,
                               @NonNull IntentBuilder intentBuilder) {
    this.fileProvider = fileProvider;
    this.exportCSVCommand = exportCSVCommand;
    this.intentBuilder = intentBuilder;
  }

  @NonNull
  @Override
  public Single<Boolean> runWithBatch(@NonNull Activity activity, @NonNull BatchSubject batchSubject) {
    // The final map discards the URI, so callers get false whether the chooser opened or a null
    // URI led to the error dialog. Failures from createFile or getFileUri still arrive as Single
    // errors.
    return exportCSVCommand.createFile(activity, batchSubject.getBatchId())
        .map(file -> fileProvider.getFileUri(activity, file))
        .doOnSuccess(uri -> shareExport(activity, batchSubject, uri))
        .map(ignored -> false);
  }

  private void shareExport(Activity activity, BatchSubject batchSubject, Uri uri) {
    // requireNonNull throws if the batch has no name, so a nameless batch fails inside doOnSuccess
    // and no chooser is started.
    sendMail(activity, uri, Objects.requireNonNull(batchSubject.getBatchName()), batchSubject.getBatch().getUser());
  }

  private void sendMail(@NonNull Activity context, @Nullable Uri uri, @NonNull String batchName, @NonNull String user) {
    // A null URI means the file could not be exposed, so the user sees an export_failed error
    // dialog and no intent is sent.
    if (uri == null) {
      new MessageDialog(context).setType(MessageDialog.MessageType.ERROR).setMessageRes(R.string.export_failed).show();
    } else {
      Logger2.debug("URI: %s", uri.toString());

      String labelBatchName = getStringRes(context, R.string.scan_batch_name_hint);
      String labelUserName = getStringRes(context, R.string.user);

      final IntentBuilder.Builder intentBuilder = this.intentBuilder.forAction(Intent.ACTION_SEND)
          .putStringExtra(Intent.EXTRA_SUBJECT, getStringRes(context, R.string.mail_subject));
      // For batch "B1" and user "anna" the body reads "<batch label>: B1", a line break, then
      // "<user label>: anna". The labels are the localized strings fetched above.
      StringBuilder sb = new StringBuilder();
      sb.append(labelBatchName).append(": ").append(batchName).append("\n").append(labelUserName).append(": ").append(user);
      // EXTRA_STREAM attaches the exported file. The chooser lets the user pick any app that
      // accepts text/plain sends.
      context.startActivity(intentBuilder
          .putStringExtra(Intent.EXTRA_TEXT, sb.toString())
          .putUriExtra(Intent.EXTRA_STREAM, uri)
          .setType("text/plain")
          .createChooser(getStringRes(context, R.string.send_mail)));
    }
  }

  private String getStringRes(Activity context, @StringRes int string) {
    return context.getString(string);
  }
}
