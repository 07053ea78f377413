/*
 * Activity-result contract that starts the product-creation screen, passing null as its argument
 * and taking no input. It returns the raw result code as an Integer and ignores any intent the
 * screen sends back.
 */
package app.product2;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import sk.seldanex.sklad.activity.BaseCreateProductActivity;

public final class CreateProductContract extends ActivityResultContract<Unit, Integer> {

  @Override
  public Intent createIntent(@NonNull Context context, @NonNull Unit unused) {
    Intrinsics.checkNotNullParameter(context, "context");
    return BaseCreateProductActivity.Companion.createIntent(context, null);
  }

  @Override
  public Integer parseResult(int result, @Nullable Intent intent) {
    return result;
  }

}
