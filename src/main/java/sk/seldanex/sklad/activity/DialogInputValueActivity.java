/*
 * Dialog-style screen that asks for one text value, typed in or scanned. The caller sets title,
 * hint and empty-value message resources, and may attach a Serializable extra, through
 * createIntent. The screen returns RESULT_OK with RESULT_VALUE and passes the extra back as
 * RESULT_EXTRA. On close or back it returns RESULT_CANCELED, still with the extra. The submit
 * button, the input's focus callback, the scan launcher result and onScanReceived2 all end in
 * submit, which refuses blank text. binding is assigned in onCreate, and every later method
 * depends on it.
 */
package sk.seldanex.sklad.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import app.binding.InputDialogBinding;
import app.extensions.ContextUtilsKt;
import app.extensions.ActivityComponent;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.scanner.binding.ScanResultContract;
import intent.IntentUtils;

import java.io.Serializable;

import sk.seldanex.sklad.R;

public final class DialogInputValueActivity extends BaseSkladActivity {
   public static final DialogInputValueActivity.Companion companion = new DialogInputValueActivity.Companion((DefaultConstructorMarker)null);
   private InputDialogBinding binding;
   /**
    * Holds a string resource id read from EXTRA_EMPTY_MSG in onCreate. When the caller gave none,
    * the default is the generic input title string.
    */
   private int emptyMsgRes;
   /**
    * Reads EXTRA_EXTRA once on first use; null when the caller passed no extra.
    */
   private final Lazy extraValue$delegate;
   private final ActivityResultLauncher<Unit> resultLauncher;

   public DialogInputValueActivity() {
      this.extraValue$delegate = LazyKt.lazy(() -> this.getIntent().getSerializableExtra("EXTRA_EXTRA"));
      DialogInputValueActivity activity = this;
      // Registered in the constructor because AndroidX only accepts result registrations made
      // before the activity is started.
      ActivityResultLauncher<Unit> launcher = this.registerForActivityResult(new ScanResultContract(), result -> onScanResult(activity, result));
      Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026 submit()\n        }\n    }");
      this.resultLauncher = launcher;
   }

   private final Serializable getExtraValue() {
      return (Serializable)this.extraValue$delegate.getValue();
   }

   private static final void onScanClick(DialogInputValueActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // Only asks for camera permission; the scanner itself is launched from onCameraReady.
      activity.requestCameraPermission();
   }

   private static final void onSubmitClick(DialogInputValueActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.submit();
   }

   private static final void onCloseClick(DialogInputValueActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.finish();
   }

   private static final void onScanResult(DialogInputValueActivity activity, String result) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // A null result is ignored, leaving the typed text unchanged and the dialog open.
      if (result != null) {
         InputDialogBinding current = activity.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         current.valueInput.setValue(result);
         activity.submit();
      }

   }

   private final void submit() {
      InputDialogBinding current = this.binding;
      InputDialogBinding resolved = null;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      String value = current.valueInput.getValue();
      // isBlank treats whitespace-only input as empty, so "   " shows the toast and nothing is
      // returned.
      if (StringsKt.isBlank(value)) {
         // The message is the caller's emptyMsgRes.
         Toast.makeText(this, this.emptyMsgRes, Toast.LENGTH_SHORT).show();
      } else {
         // The keyboard is hidden both through the window and through the input view before the
         // screen closes.
         IntentUtils.hideSoftInput(this);
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         } else {
            resolved = current;
         }

         resolved.valueInput.hideKeyboard();
         // The value is returned exactly as typed or scanned, without trimming.
         Intent intent = (new Intent()).putExtra("RESULT_VALUE", value);
         Intrinsics.checkNotNullExpressionValue(intent, "Intent().putExtra(RESULT_VALUE, value)");
         // The extra is attached again so the caller gets it back with the value.
         this.setResult(RESULT_OK, this.attachExtra(intent));
         this.finish();
      }

   }

   /**
    * Adds the extra to the given intent and returns that same intent; nothing is added when no
    * extra was supplied.
    */
   private final Intent attachExtra(Intent intent) {
      Serializable extra = this.getExtraValue();
      if (extra != null) {
         intent.putExtra("RESULT_EXTRA", extra);
      }

      return intent;
   }

   @Override
   protected void onCameraReady() {
      this.resultLauncher.launch(Unit.INSTANCE);
   }

   @Override
   protected void onScanReceived2(String code) {
      Intrinsics.checkNotNullParameter(code, "code");
      InputDialogBinding current = this.binding;
      InputDialogBinding resolved = current;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         resolved = null;
      }

      resolved.valueInput.setValue(code);
      this.submit();
   }

   @Override
   protected void injectDependencies() {
      ActivityComponent.from(this).inject(this);
   }

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      InputDialogBinding current = InputDialogBinding.inflate(this.getLayoutInflater());
      Intrinsics.checkNotNullExpressionValue(current, "inflate(layoutInflater)");
      this.binding = current;
      InputDialogBinding resolved = null;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      this.setContentView(current.getRoot());
      this.setHomeButtonEnabled(true);
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // Any missing resource extra falls back to R.string.input_value_enter_title, so hint, title
      // and empty message can all show that one string.
      current.valueInput.setHint(this.getString(this.getIntent().getIntExtra("EXTRA_HINT", R.string.input_value_enter_title)));
      int titleRes = this.getIntent().getIntExtra("EXTRA_TITLE", R.string.input_value_enter_title);
      this.emptyMsgRes = this.getIntent().getIntExtra("EXTRA_EMPTY_MSG", R.string.input_value_enter_title);
      this.setTitle(titleRes);
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.valueScanBtn.setOnClickListener(view -> onScanClick(this, view));
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.submitButton.setOnClickListener(view -> onSubmitClick(this, view));
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.dismissButton.setOnClickListener(view -> onCloseClick(this, view));
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // Pressing the field's action or losing focus in the way the input reports it submits the
      // value; onResume sets this callback again.
      current.valueInput.setFocusCallback(() -> {
         this.submit();
         return Unit.INSTANCE;
      });
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      } else {
         resolved = current;
      }

      View scanButton = resolved.valueScanBtn;
      Intrinsics.checkNotNullExpressionValue(scanButton, "binding.valueScanBtn");
      byte visibility;
      // The scan button is hidden on devices without a camera, leaving typed input as the only
      // path.
      if (ContextUtilsKt.hasCamera(this)) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      scanButton.setVisibility(visibility);
      // Sets the cancel result up front so that closing the dialog still returns the extra. A
      // successful submit later replaces this result with RESULT_OK.
      this.setResult(RESULT_CANCELED, this.attachExtra(new Intent()));
   }

   @Override
   protected void onResume() {
      super.onResume();
      InputDialogBinding current = this.binding;
      InputDialogBinding resolved = current;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         resolved = null;
      }

      // Runs on every resume, so the keyboard opens again when returning from the scanner or
      // another screen.
      resolved.valueInput.setFocusCallback(() -> {
         this.submit();
         return Unit.INSTANCE;
      });
      current = this.binding;
      resolved = current;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         resolved = null;
      }

      resolved.valueInput.showKeyboard();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Bridge for Kotlin default arguments. Bit 16 marks the fifth parameter, extra, as omitted,
       * so a mask of 16 makes extra null. The other parameters have no default and pass through as
       * given.
       */
      public static Intent createIntent$default(DialogInputValueActivity.Companion companion, Context context, int titleRes, int hintRes, int emptyMsgRes, Serializable extra, int mask, Object marker) {
         if ((mask & 16) != 0) {
            extra = null;
         }

         return companion.createIntent(context, titleRes, hintRes, emptyMsgRes, extra);
      }

      public final Intent createIntent(Context context, int titleRes, int hintRes, int emptyMsgRes, Serializable extra) {
         Intrinsics.checkNotNullParameter(context, "context");
         // The three resource ids are always stored, and the extra only when non-null, which
         // matches the null check in getExtraValue.
         Intent intent = (new Intent(context, DialogInputValueActivity.class)).putExtra("EXTRA_TITLE", titleRes).putExtra("EXTRA_HINT", hintRes).putExtra("EXTRA_EMPTY_MSG", emptyMsgRes);
         Intrinsics.checkNotNullExpressionValue(intent, "Intent(context, DialogIn\u2026XTRA_EMPTY_MSG, emptyMsg)");
         if (extra != null) {
            intent.putExtra("EXTRA_EXTRA", extra);
         }

         return intent;
      }

      /**
       * Throws NullPointerException when RESULT_VALUE is absent, as in a cancelled result. Call it
       * only for RESULT_OK data.
       */
      public final String getResultValue(Intent data) {
         Intrinsics.checkNotNullParameter(data, "data");
         String value = data.getStringExtra("RESULT_VALUE");
         Intrinsics.checkNotNull(value);
         Intrinsics.checkNotNullExpressionValue(value, "data.getStringExtra(RESULT_VALUE)!!");
         return value;
      }
   }
}
