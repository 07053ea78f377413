/*
 * Price supplier that returns 0.0 on every call, used as InputDialog's price source until a batch
 * direction selects a field.
 */
package sk.seldanex.sklad.activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ZeroPriceSupplier extends Lambda<Double> implements Function0<Double> {
  public static final ZeroPriceSupplier INSTANCE = new ZeroPriceSupplier();

  ZeroPriceSupplier() {
    super(0);
  }

  @Override
  public final Double invoke() {
    return Double.valueOf(0.0d);
  }
}
