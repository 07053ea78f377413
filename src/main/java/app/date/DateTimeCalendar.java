/*
 * Date-and-time calendar built from text: parse delegates to TimeFormatter and copies the
 * resulting instant into a new instance, and toString lists the date and time fields. Unlike
 * DateCalendar it keeps GregorianCalendar's own equals and hashCode, so comparisons include the
 * time of day.
 */
package app.date;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.apache.commons.lang3.time.FastDateFormat;

import app.time.TimeFormatter;

import logging.Logger2;

public class DateTimeCalendar extends GregorianCalendar {

    public static synchronized DateTimeCalendar newInstance() {
        return new DateTimeCalendar();
    }

    private static FastDateFormat dateFormat = FastDateFormat.getInstance("yyyy-MM-dd'T'hh:mm:ssZ", Locale.ENGLISH);

    /**
     * Null input, a null parse result or anything thrown during parsing all give null; only the
     * thrown case is logged.
     */
    public static DateTimeCalendar parse(String input) {
        if (input == null) {
            return null;
        }
        try {
            Date parsedDate = TimeFormatter.parse(input);
            if (parsedDate != null) {
                DateTimeCalendar calendar = DateTimeCalendar.newInstance();
                calendar.setTime(parsedDate);
                return calendar;
            }
        } catch (Throwable e) {
            Logger2.warn(e, "DateTime: Error parsing input '%s'", input);
        }
        return null;
    }

    @Override
    public String toString() {
        // Month gets +1 because MONTH is zero-based; HOUR is the 12-hour field (0 to 11) with no
        // AM/PM, so 3 and 15 o'clock both print hour=3.
        return "DateTimeCalendar[date=" + this.get(DATE)
                + ", month=" + (this.get(MONTH) + 1)
                + ", year=" + this.get(YEAR)
                + ", hour=" + this.get(HOUR)
                + ", min=" + this.get(MINUTE)
                + ", sec=" + this.get(SECOND)
                + "]";
    }
}
