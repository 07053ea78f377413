/*
 * Formats dates, date-times and numbers for the device's default locale, keeping one shared
 * formatter of each kind in static fields. Each public formatter goes through ensureLocale first.
 * That method rebuilds all three formatters whenever the default locale differs from the one they
 * were built for, so a locale change takes effect on the next call.
 */
package app.util2;

import android.text.Spannable;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class LocaleFormatter {
    public static final LocaleFormatter INSTANCE = new LocaleFormatter();
    private static DateFormat dateFormat;
    private static DateFormat dateTimeFormat;
    private static Locale currentLocale;
    private static NumberFormat numberFormat;

    private LocaleFormatter() {
    }

    // Recreates the cached formats when the default locale has changed
    private final void ensureLocale() {
        Locale locale = currentLocale;
        // A null currentLocale means nothing has been built yet, so the first call always creates
        // the formatters.
        if (locale == null || !Intrinsics.areEqual(locale, Locale.getDefault())) {
            currentLocale = Locale.getDefault();
            numberFormat = NumberFormat.getNumberInstance(currentLocale);
            dateFormat = DateFormat.getDateInstance();
            DateFormat.getDateInstance();
            dateTimeFormat = DateFormat.getDateTimeInstance();
        }
    }

    private final DateFormat provideDateFormat2() {
        ensureLocale();
        DateFormat fmt = dateFormat;
        // This check cannot fail here, because ensureLocale has just assigned the field.
        Intrinsics.checkNotNull(fmt);
        return fmt;
    }

    private final DateFormat provideDateTimeFormat2() {
        ensureLocale();
        DateFormat fmt = dateTimeFormat;
        Intrinsics.checkNotNull(fmt);
        return fmt;
    }

    private final NumberFormat provideNumberFormat2() {
        ensureLocale();
        NumberFormat fmt = numberFormat;
        Intrinsics.checkNotNull(fmt);
        return fmt;
    }

    public static final String formatDate(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "calendar");
        String format = INSTANCE.provideDateFormat2().format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(format, "provideDateFormat().format(calendar.time)");
        return format;
    }

    public static final String formatDateTime(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "calendar");
        String format = INSTANCE.provideDateTimeFormat2().format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(format, "provideDateTimeFormat().format(calendar.time)");
        return format;
    }

    public static final String formatNumber(double number) {
        String format = INSTANCE.provideNumberFormat2().format(number);
        Intrinsics.checkNotNullExpressionValue(format, "provideNumberFormat().format(number)");
        return format;
    }

    public static final String formatNumberWithDigits(double number, int digits) {
        NumberFormat fmt = INSTANCE.provideNumberFormat2();
        int min = fmt.getMinimumFractionDigits();
        int max = fmt.getMaximumFractionDigits();
        // The shared formatter is switched to exactly digits fraction digits and then set back
        // afterward, so later formatNumber calls keep their own settings; in an English locale,
        // 1.5 with 3 digits gives 1.500.
        fmt.setMinimumFractionDigits(digits);
        fmt.setMaximumFractionDigits(digits);
        String format = fmt.format(number);
        fmt.setMinimumFractionDigits(min);
        fmt.setMaximumFractionDigits(max);
        Intrinsics.checkNotNullExpressionValue(format, "provideNumberFormat().le\u2026x\n            }\n        }");
        return format;
    }

    public static final Spannable joinWithSpan(String firstText, String secondText, float size) {
        Intrinsics.checkNotNullParameter(firstText, "firstPart");
        Intrinsics.checkNotNullParameter(secondText, "secondPart");
        String fullText = firstText + ' ' + secondText;
        int lastPartWeight = firstText.length();
        // The third argument is a length. For "12" and "pcs", the full text "12 pcs" has length 6,
        // so the span starts at 2 and covers 4 characters, scaling " pcs" including the space.
        return SpanFactory.createRelativeSpan(fullText, lastPartWeight, fullText.length() - lastPartWeight, size);
    }
}
