/*
 * Turns a barcode's production date into label text with LocaleFormatter.formatDate. If the
 * barcode has no date or the formatter returns null, the result is an empty string, so callers
 * never receive null.
 */
package app.zpl2;

import app.barcode.ExtendedBarcode;
import app.date.DateCalendar;
import app.util2.LocaleFormatter;

import kotlin.jvm.functions.Function1;

final class ProductionDateValue implements Function1<ExtendedBarcode, String> {
   public static final ProductionDateValue INSTANCE = new ProductionDateValue();

   ProductionDateValue() {
   }

   @Override
   public final String invoke(ExtendedBarcode ebc) {
      DateCalendar date = ebc.getProductionDate();
      String value = "";
      if (date != null) {
         String formatted = LocaleFormatter.formatDate(date);
         if (formatted != null) {
            value = formatted;
         }
      }

      return value;
   }
}
