/*
 * Re-encodes the whole barcode with Gs1Codec.encode to get the QR payload text, and returns an
 * empty string when encoding returns null.
 */
package app.zpl2;

import app.barcode.ExtendedBarcode;
import app.barcode.Gs1Codec;

import kotlin.jvm.functions.Function1;

final class QrValue implements Function1<ExtendedBarcode, String> {
   public static final QrValue INSTANCE = new QrValue();

   QrValue() {
   }

   @Override
   public final String invoke(ExtendedBarcode ebc) {
      String encoded = Gs1Codec.encode(ebc);
      return encoded == null ? "" : encoded;
   }
}
