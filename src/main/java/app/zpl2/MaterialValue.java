/*
 * Maps a barcode to its material code for label filling, returning an empty string when the
 * barcode carries no material.
 */
package app.zpl2;

import app.barcode.ExtendedBarcode;

import kotlin.jvm.functions.Function1;

final class MaterialValue implements Function1<ExtendedBarcode, String> {
   public static final MaterialValue INSTANCE = new MaterialValue();

   MaterialValue() {
   }

   @Override
   public final String invoke(ExtendedBarcode ebc) {
      String material = ebc.getMaterial();
      return material == null ? "" : material;
   }
}
