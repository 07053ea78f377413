/*
 * Loads the inventory difference items for a date and an integer id, and emits them as one list.
 */
package app.command;

import java.util.List;

import app.date.DateCalendar;

import rx.Single;

import sk.seldanex.sklad.model.InventoryDiffItem;

public interface InventoryDiffLoader {
    Single<List<InventoryDiffItem>> loadDiff(DateCalendar date, int id);
}
