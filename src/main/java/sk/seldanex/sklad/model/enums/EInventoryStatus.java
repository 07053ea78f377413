/*
 * Inventory status values as plain constants without codes or resources.
 */
package sk.seldanex.sklad.model.enums;

public enum EInventoryStatus {
    Closed,
    BatchCreated,
    InventoryCreated,
    DiffGenerating,
    DiffAvailable
}
