/*
 * Handles an action on an item, given a date and a list position, and emits boolean success.
 */
package app.command;

import app.date.DateCalendar;

import rx.Single;

public interface ItemActionHandler {
    Single<Boolean> handle(DateCalendar date, int position);
}
