/*
 * Declares the batch store: inserting, updating, closing and finishing batches, adding, removing,
 * updating and toggling their scanned items, and reading batches filtered by EDocType, either as a
 * live Observable or once as a Single.
 */
package app.batch3;

import java.util.List;

import rx.Observable;
import rx.Single;
import rx.subjects.BatchSubject;

import sk.seldanex.sklad.model.Batch;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.enums.EDocType;

public interface BatchRepository {

    void addItem(BatchSubject batch, ScannedItem item);

    void closeBatch(BatchSubject batch);

    void finishBatch(BatchSubject batch);

    List<Long> getItemIds(long batchId);

    void insertBatch(Batch batch);

    void insertBatches(final int userId, final Batch... batches);

    Observable<BatchSubject> observeBatch(long batchId);

    Observable<List<BatchSubject>> observeBatches(boolean active, EDocType... types);

    void removeItem(BatchSubject batch, ScannedItem item);

    void removeItems(BatchSubject batch, ScannedItem... items);

    /**
     * A Single emits one list and completes, so later changes reach callers only through
     * observeBatches.
     */
    Single<List<BatchSubject>> loadBatches(EDocType... types);

    void setItemActive(BatchSubject batch, boolean active, ScannedItem item);

    BatchSubject toSubject(Batch batch);

    void updateBatch(BatchSubject batch);

    void updateItem(BatchSubject batch, ScannedItem item);

    /**
     * Makes every observer of batches query them again, as after data changed outside this
     * repository.
     */
    void notifyChanges();
}
