/*
 * Maps a barcode to its mj code for label filling, returning an empty string instead of a null
 * code.
 */
package app.zpl2;

import app.barcode.ExtendedBarcode;

import kotlin.jvm.functions.Function1;

final class MjValue implements Function1<ExtendedBarcode, String> {
   public static final MjValue INSTANCE = new MjValue();

   MjValue() {
   }

   @Override
   public final String invoke(ExtendedBarcode ebc) {
      String mjCode = ebc.getMjCode();
      return mjCode == null ? "" : mjCode;
   }
}
