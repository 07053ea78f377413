/*
 * Four plain constants, Edit, Delete, Accept and Print, with no data.
 */
package sk.seldanex.sklad.model.lists;

public enum ScannedEventType {
    Edit,
    Delete,
    Accept,
    Print
}
