/*
 * Maps a barcode to its EAN mj field for label filling, giving an empty string when that field is
 * null.
 */
package app.zpl2;

import app.barcode.ExtendedBarcode;

import kotlin.jvm.functions.Function1;

final class EanMjValue implements Function1<ExtendedBarcode, String> {
   public static final EanMjValue INSTANCE = new EanMjValue();

   EanMjValue() {
   }

   @Override
   public final String invoke(ExtendedBarcode ebc) {
      String ean = ebc.getEan();
      return ean == null ? "" : ean;
   }
}
