/*
 * Actions a batch list row can report when tapped: open its details or delete it.
 */
package sk.seldanex.sklad.batch.list;

public enum BatchAction {
    SHOW_DETAIL,
    DELETE
}
