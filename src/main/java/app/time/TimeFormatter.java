package app.time;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.lang3.time.FastDateFormat;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the dates and times the servers send and writes the time stamps of file names.
 */
public final class TimeFormatter {

    /** ISO 8601 forms, with or without time, fraction of a second and zone, tried in this order. */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
    };

    private static final FastDateFormat FILE_STAMP = FastDateFormat.getInstance("yyyy-MM-dd_HH_mm_ss", Locale.ENGLISH);

    private TimeFormatter() {
    }

    /** The moment the text stands for, e.g. "2024-03-01" or "2024-03-01T08:30:00+0100". */
    public static Date parse(String text) throws ParseException {
        return DateUtils.parseDateStrictly(text.trim(), Locale.ENGLISH, PATTERNS);
    }

    /** A time stamp fit for a file name, e.g. "2024-03-01_08_30_00". */
    public static String format(Calendar calendar) {
        return FILE_STAMP.format(calendar);
    }
}
