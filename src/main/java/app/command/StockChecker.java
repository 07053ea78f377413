package app.command;

import app.date.DateCalendar;

import rx.Single;

public interface StockChecker {

    /**
     * Emits one Boolean for the given date and delta.
     */
    Single<Boolean> check(DateCalendar date, int delta);

}
