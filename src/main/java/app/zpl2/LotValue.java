/*
 * Maps a barcode to its lot text for label filling, using an empty string in place of a null lot.
 */
package app.zpl2;

import app.barcode.ExtendedBarcode;

import kotlin.jvm.functions.Function1;

final class LotValue implements Function1<ExtendedBarcode, String> {
   public static final LotValue INSTANCE = new LotValue();

   LotValue() {
   }

   @Override
   public final String invoke(ExtendedBarcode ebc) {
      String lot = ebc.getLot();
      return lot == null ? "" : lot;
   }
}
