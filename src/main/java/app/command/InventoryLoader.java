/*
 * Loads one inventory, identified by a date together with an integer id.
 */
package app.command;

import app.date.DateCalendar;

import rx.Single;

import sk.seldanex.sklad.model.Inventory;

public interface InventoryLoader {
    Single<Inventory> loadInventory(DateCalendar date, int id);
}
