package app.command;

import app.date.DateCalendar;

import rx.Single;

public interface StockChecker {

    /**
     * Emits one Boolean once the stocktaking of the date and warehouse is saved.
     */
    Single<Boolean> save(DateCalendar date, int warehouseId);

}
