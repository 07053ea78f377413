/*
 * Declares the scanned item store: reading a batch's items, all or only active ones, listing
 * distinct batch ids, inserting one item, updating several and deleting by batch ids.
 */
package app.batch3;

import java.sql.SQLException;
import java.util.List;

import sk.seldanex.sklad.model.ScannedItem;

public interface ScannedItemRepository {

    void deleteByBatchIds(long... longs) throws SQLException;

    List<Long> getBatchIds() throws SQLException;

    List<ScannedItem> getActiveItems(long batchId);

    List<ScannedItem> getItems(long batchId);

    void insertItem(ScannedItem scannedItem);

    void updateItems(ScannedItem... items);
}
