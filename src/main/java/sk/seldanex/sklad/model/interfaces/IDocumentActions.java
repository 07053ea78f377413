/*
 * Single callback that adds a document item from a scanned string.
 */
package sk.seldanex.sklad.model.interfaces;

public interface IDocumentActions {
    public void onAddItem(String scanned);
}
