/*
 * Maps a barcode to its SSCC text for label filling, returning an empty string when the barcode
 * has none.
 */
package app.zpl2;

import app.barcode.ExtendedBarcode;

import kotlin.jvm.functions.Function1;

final class ssccValue implements Function1<ExtendedBarcode, String> {
   public static final ssccValue INSTANCE = new ssccValue();

   ssccValue() {
   }

   @Override
   public final String invoke(ExtendedBarcode ebc) {
      String sscc = ebc.getSscc();
      return sscc == null ? "" : sscc;
   }
}
