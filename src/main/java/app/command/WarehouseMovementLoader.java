/*
 * Loads warehouse movements given an integer id, from and to dates, a movement type and a string
 * value, and emits the resulting movement list once.
 */
package app.command;

import java.util.List;

import app.date.DateCalendar;

import rx.Single;

import sk.seldanex.sklad.model.WarehouseMovement;
import sk.seldanex.sklad.model.enums.EMovementType;

public interface WarehouseMovementLoader {
    Single<List<WarehouseMovement>> loadMovements(
            int id,
            DateCalendar from,
            DateCalendar to,
            EMovementType type,
            String value
    );
}
