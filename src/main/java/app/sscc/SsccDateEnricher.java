/*
 * Rebuilds a parsed GS1 barcode with derived fields and without the INTERNAL_0, 1, 7, 8 and 9
 * entries. If there is no expiration date, it computes one from the production date plus the whole
 * number of months held in INTERNAL_7. INTERNAL_8's raw data is copied into a new BATCH field. All
 * of this works on a new mutable copy of the fields, which becomes the returned ParsedBarcode.
 * Derivation must run before the removal step, because it reads the INTERNAL fields that the
 * removal step deletes.
 */
package app.sscc;

import app.barcode.ApplicationIdentifier;
import app.barcode.Gs1Field;
import app.barcode.ParsedBarcode;

import kotlin.collections.CollectionsKt;

import app.date.DateCalendar;

import kotlin.jvm.functions.Function1;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Lambda;

import logging.Logger2;

import org.apache.commons.lang3.time.FastDateFormat;

import kotlin.text.StringsKt;

public final class SsccDateEnricher {
    public static final SsccDateEnricher instance = new SsccDateEnricher();

    private SsccDateEnricher() {
    }

    public ParsedBarcode enrich(final ParsedBarcode original) {
        final List<Gs1Field> fields = CollectionsKt.toMutableList(original.getFields());
        Gs1Field production_date = null, expiration_date = null, INTERNAL_7 = null, INTERNAL_8 = null;
        // The first field of each identifier is the one used
        for (final Gs1Field f : fields) {
            if (production_date == null && f.getAi() == ApplicationIdentifier.PRODUCTION_DATE) production_date = f;
            else if (expiration_date == null && f.getAi() == ApplicationIdentifier.EXPIRATION_DATE) expiration_date = f;
            else if (INTERNAL_7 == null && f.getAi() == ApplicationIdentifier.INTERNAL_7) INTERNAL_7 = f;
            else if (INTERNAL_8 == null && f.getAi() == ApplicationIdentifier.INTERNAL_8) INTERNAL_8 = f;
        }
        // A date is derived only when none is present and both inputs exist. For example, a
        // production date plus the text "24" gives the date 24 months later, stored as yyMMdd.
        if (expiration_date == null && production_date != null && INTERNAL_7 != null) {
            Logger2.debug("SSCC:Roshen:calculateExpirationDate AI11=" + production_date.getRawData() + " AI97=" + INTERNAL_7.getRawData());
            if (production_date instanceof Gs1Field.DateField) {
                final DateCalendar prod_date_cal = DateCalendars.toCalendar(((Gs1Field.DateField) production_date).getDate());
                // is_ok is false after any failed step: INTERNAL_7 not a StringField, null raw
                // data, or text that is not an integer such as "12.5". A failure adds no field and
                // logs the single error below. A signed value such as "-3" parses and moves the
                // date backwards.
                boolean is_ok = INTERNAL_7 instanceof Gs1Field.StringField;
                if (is_ok) {
                    final String warranty = ((Gs1Field.StringField) INTERNAL_7).getCachedRawData();
                    is_ok = warranty != null;
                    if (is_ok) {
                        final Number warrantyMonths = StringsKt.toIntOrNull(warranty);
                        is_ok = warrantyMonths != null;
                        if (is_ok) {
                            prod_date_cal.add(DateCalendar.MONTH, warrantyMonths.intValue());
                            // The calendar is formatted to six-digit yyMMdd text, and the new
                            // DateField is built from that text.
                            final String jsonDate = FastDateFormat.getInstance("yyMMdd", Locale.ENGLISH).format(prod_date_cal);
                            expiration_date = new Gs1Field.DateField(ApplicationIdentifier.EXPIRATION_DATE, jsonDate);
                            // Derived fields go after all the original fields in the list.
                            fields.add(expiration_date);
                        }
                    }
                }
                if (!is_ok) Logger2.error("SSCC:Roshen:AI97:error Warranty not in the expected date format");
            } else {
                Logger2.error("SSCC:Roshen:AI11:error Production Date is not in the expected date format");
            }
        }
        if (INTERNAL_8 != null) {
            Logger2.debug("SSCC:Roshen:fillLOT AI98=" + INTERNAL_8.getRawData());
            fields.add(new Gs1Field.StringField(ApplicationIdentifier.BATCH, INTERNAL_8.getRawData()));
        }
        // removeAll drops every field whose AI is in this list, not just the first one found, so
        // INTERNAL_7 and INTERNAL_8 never reach the result.
        final List<ApplicationIdentifier> exclude_field = CollectionsKt.listOf(ApplicationIdentifier.INTERNAL_0, ApplicationIdentifier.INTERNAL_1, ApplicationIdentifier.INTERNAL_7, ApplicationIdentifier.INTERNAL_8, ApplicationIdentifier.INTERNAL_9);
        final ExcludeInternalCodes excludeInternal = new ExcludeInternalCodes(exclude_field);
        CollectionsKt.removeAll(fields, excludeInternal);
        return new ParsedBarcode(fields);
    }

    /**
     * Predicate for removeAll that returns true when a field's AI is one of the excluded codes.
     * super(1) declares it as a one-argument function.
     */
    static final class ExcludeInternalCodes extends Lambda<Boolean> implements Function1<Gs1Field, Boolean> {
        final List<ApplicationIdentifier> excludedCodes;

        ExcludeInternalCodes(List<? extends ApplicationIdentifier> exclude_field) {
            super(1);
            this.excludedCodes = (List<ApplicationIdentifier>) exclude_field;
        }

        @Override
        public final Boolean invoke(Gs1Field it) {
            return excludedCodes.contains(it.getAi());
        }
    }
}
