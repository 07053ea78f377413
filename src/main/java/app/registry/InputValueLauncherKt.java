/*
 * Wraps three int values in an InputValue and launches it, so callers need not build the input
 * object themselves.
 */
package app.registry;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.jvm.internal.Intrinsics;

public final class InputValueLauncherKt {
   public static final void launchInputValue(ActivityResultLauncher<InputValue> launcher, int title, int hint, int emptyMsg) {
      Intrinsics.checkNotNullParameter(launcher, "<this>");
      launcher.launch(new InputValue(title, hint, emptyMsg));
   }
}
