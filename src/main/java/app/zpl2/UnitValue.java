/*
 * Maps a barcode to label text read from its mj code getter, returning an empty string when that
 * value is null.
 */
package app.zpl2;

import app.barcode.ExtendedBarcode;

import kotlin.jvm.functions.Function1;

final class UnitValue implements Function1<ExtendedBarcode, String> {
   public static final UnitValue INSTANCE = new UnitValue();

   UnitValue() {
   }

   @Override
   public final String invoke(ExtendedBarcode ebc) {
      String unit = ebc.getMjCode();
      return unit == null ? "" : unit;
   }
}
