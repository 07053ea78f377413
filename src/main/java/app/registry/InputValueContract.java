/*
 * Activity-result contract that opens DialogInputValueActivity for an InputValue and reads the
 * entered String back. createIntent passes the three int values plus null as the last argument,
 * and rejects a null input with IllegalArgumentException.
 */
package app.registry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import sk.seldanex.sklad.activity.DialogInputValueActivity;

public final class InputValueContract extends androidx.activity.result.contract.ActivityResultContract<InputValue, String> {
   @Override
   public Intent createIntent(Context context, InputValue input) {
      Intrinsics.checkNotNullParameter(context, "context");
      if (input == null) {
         String message = "Invalid InputValue input";
         throw new IllegalArgumentException(message.toString());
      } else {
         return DialogInputValueActivity.companion.createIntent(context, input.getTitle(), input.getHint(), input.getEmptyMsg(), null);
      }
   }

   @Override
   public String parseResult(int resultCode, Intent intentData) {
      String value = null;
      // Only on RESULT_OK is intent data required; any other code, such as a cancel, yields null.
      if (resultCode == Activity.RESULT_OK) {
         // A successful result without data is treated as an error and throws
         // IllegalArgumentException instead of returning null.
         if (intentData == null) {
            String message = "InputValue result data missing";
            throw new IllegalArgumentException(message.toString());
         }

         value = DialogInputValueActivity.companion.getResultValue(intentData);
      }

      return value;
   }
}
