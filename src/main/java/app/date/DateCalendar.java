/*
 * Date-only calendar: a GregorianCalendar whose equality, hash and text form use just year, month
 * and day, while isPast still compares the full instant. parse turns text into a Date through
 * TimeFormatter and copies it into a fresh instance, and format renders it with the shared
 * yyyy-MM-dd pattern.
 */
package app.date;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.apache.commons.lang3.time.FastDateFormat;

import app.time.TimeFormatter;

import logging.Logger2;

public class DateCalendar extends GregorianCalendar {

    /**
     * FastDateFormat instances are thread-safe, so this one static formatter serves every
     * calendar.
     */
    private static FastDateFormat dateFormat = FastDateFormat.getInstance("yyyy-MM-dd", Locale.ENGLISH);

    public static synchronized DateCalendar newInstance() {
        return new DateCalendar();
    }

    /**
     * Returns null for null input, for a null result from TimeFormatter, or when anything is
     * thrown; only the thrown case is logged, with the input text.
     */
    public static DateCalendar parse(String input) {
        if (input == null) {
            return null;
        }
        try {
            Date parsedDate = TimeFormatter.parse(input);
            if (parsedDate != null) {
                DateCalendar calendar = DateCalendar.newInstance();
                calendar.setTime(parsedDate);
                return calendar;
            }
        } catch (Throwable e) {
            Logger2.warn(e, "Date: Error parsing input '%s'", input);
        }
        return null;
    }

    public String format() {
        return dateFormat.format(getTime());
    }

    public boolean isPast() {
        // Compares the exact millisecond instant, so a calendar for today counts as past once its
        // time of day has gone by.
        return getTimeInMillis() < System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object o) {
        // Any GregorianCalendar can match, including a DateTimeCalendar; hours, minutes and
        // smaller fields are never compared.
        if (!(o instanceof GregorianCalendar)) {
            return false;
        } else if (o == this) {
            return true;
        } else {
            GregorianCalendar dt = (GregorianCalendar) o;
            return this.get(YEAR) == dt.get(YEAR)
                    && this.get(MONTH) == dt.get(MONTH)
                    && this.get(DATE) == dt.get(DATE);
        }
    }

    @Override
    public int hashCode() {
        // Built only from the three fields equals compares, so two calendars equal by date always
        // share a hash whatever their time of day.
        return (this.get(YEAR) * 12 + this.get(MONTH)) * 31 + this.get(DATE);
    }

    @Override
    public String toString() {
        // MONTH is zero-based, hence the +1 for a human-readable month.
        return "DateCalendar[date="+this.get(DATE)+",month="+(this.get(MONTH)+1)+",year="+this.get(YEAR)+"]";
    }
}
