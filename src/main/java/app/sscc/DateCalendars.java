/*
 * Converts a java.util.Date into a new DateCalendar set to the same millisecond instant, building
 * a fresh calendar on each call.
 */
package app.sscc;

import app.date.DateCalendar;

import java.util.Date;

public final class DateCalendars {

    public static final DateCalendar toCalendar(Date date) { return createCalendar(date); }

    private static final DateCalendar createCalendar(Date date) {
        DateCalendar calendar = DateCalendar.newInstance();
        calendar.setTimeInMillis(date.getTime());
        return calendar;
    }
}
