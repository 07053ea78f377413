/*
 * Supplies an expiry tolerance ratio and an optional reference date; ExpLimit2 uses the date, when
 * non-null, in place of the current time.
 */
package sk.seldanex.sklad.model;

import app.date.DateCalendar;

public interface ExpLimiter {
    double getExpLimit();

    DateCalendar getExpLimitDate();
}
