/*
 * Runs an action on an item, given a date and a list position, and emits a boolean result.
 */
package app.command;

import app.date.DateCalendar;

import rx.Single;

public interface ItemActionRunner {
    Single<Boolean> run(DateCalendar date, int position);
}
