/*
 * Reads and writes ScannedItem rows for batches. Writes go through an ORMLite DAO fetched from the
 * DaoContainer on first use. getItems and getActiveItems instead query the scanned_items table
 * through daoContainer.query2 and turn the cursor into items with readItems. Insert and bulk
 * update rethrow any checked SQLException unchecked through sneakyThrow, while deleteByBatchIds
 * and getBatchIds declare it.
 */
package app.batch3;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.collections.ArraysKt;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.database.RowCursor;
import app.registry.DaoContainer;

import sk.seldanex.sklad.model.ScannedItem;

public final class OrmScannedItemRepository implements ScannedItemRepository {

    private final DaoContainer daoContainer;

    /**
     * Resolved on the first getDao call rather than in the constructor, so building the repository
     * does no database work; Kotlin's default lazy is synchronized, so concurrent first calls load
     * the DAO once.
     */
    private final Lazy<Dao<ScannedItem, Object>> dao;

    public OrmScannedItemRepository(DaoContainer daoContainer) {
        Intrinsics.checkNotNullParameter(daoContainer, "daoContainer");
        this.daoContainer = daoContainer;
        // Function0 handed to LazyKt.lazy; it captures the constructor's daoContainer and asks it
        // for the ScannedItem DAO when first invoked.
        final class DaoLoader extends Lambda<Dao<ScannedItem, Object>> implements Function0<Dao<ScannedItem, Object>> {

            DaoLoader() {
                super(0);
            }

            @Override
            public final Dao<ScannedItem, Object> invoke() {
                return daoContainer.getDao2(ScannedItem.class);
            }
        }
        dao = LazyKt.lazy(new DaoLoader());
    }

    private final Dao<ScannedItem, Object> getDao() {
        return (Dao) dao.getValue();
    }

    /**
     * Reads every remaining row and stamps each item with the given batch id, whatever the row
     * holds. It then closes the cursor, so the caller must not use it afterwards; the list is
     * pre-sized from getCount.
     */
    private final List<ScannedItem> readItems(RowCursor cursor, long batchTransaction) {
        List<ScannedItem> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            ScannedItem item = new ScannedItem(cursor);
            item.setBatchId(batchTransaction);
            Unit unit = Unit.INSTANCE;
            list.add(item);
        }
        cursor.close();
        return list;
    }

    /**
     * Body run by callBatchTasks: updates each item by its id in array order, and an empty array
     * updates nothing.
     */
    private static final Unit updateItemsTask(ScannedItem[] items, OrmScannedItemRepository this$0) throws SQLException {
        Intrinsics.checkNotNullParameter(items, "$items");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        for (ScannedItem item : items) {
            this$0.getDao().update(item);
        }
        return Unit.INSTANCE;
    }

    @Override // app.batch3.ScannedItemRepository
    public void deleteByBatchIds(long... batchIds) throws SQLException {
        Intrinsics.checkNotNullParameter(batchIds, "batchIds");
        DeleteBuilder<ScannedItem, Object> deleteBuilder = getDao().deleteBuilder();
        Where<ScannedItem, Object> where = deleteBuilder.where();
        where.in("batch_id", ArraysKt.toList(batchIds));
        deleteBuilder.delete();
    }

    @Override // app.batch3.ScannedItemRepository
    public void insertItem(ScannedItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        try {
            getDao().create(item);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override // app.batch3.ScannedItemRepository
    public void updateItems(ScannedItem... items) {
        Intrinsics.checkNotNullParameter(items, "items");
        final OrmScannedItemRepository repository = this;
        try {
            // callBatchTasks groups the updates into one ORMLite batch instead of committing each
            // separately; its checked Exception is rethrown unchanged through sneakyThrow.
            getDao().callBatchTasks(() -> updateItemsTask(items, repository));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override // app.batch3.ScannedItemRepository
    public List<ScannedItem> getActiveItems(long batchId) {
        timber.log.Timber.v(Intrinsics.stringPlus("SIDAO:getActiveItems batchId=", batchId));
        // Returns only rows whose act column is 1, newest scan_id first; for batchId 42 the
        // arguments are {"42", "1"}.
        List<ScannedItem> items = readItems(daoContainer.query2("scanned_items", null, "batch_id = ? AND act = ?", new String[]{String.valueOf(batchId), "1"}, "scan_id DESC"), batchId);
        StringBuilder sb = new StringBuilder();
        sb.append("SIDAO:getActiveItems:items batchId=");
        sb.append(batchId);
        sb.append(" size=");
        sb.append(items.size());
        timber.log.Timber.v(sb.toString());
        return items;
    }

    @Override // app.batch3.ScannedItemRepository
    public List<ScannedItem> getItems(long batchId) {
        // Same query without the act filter, so inactive items are included.
        return readItems(daoContainer.query2("scanned_items", null, "batch_id = ?", new String[]{String.valueOf(batchId)}, "scan_id DESC"), batchId);
    }

    @Override // app.batch3.ScannedItemRepository
    public List<Long> getBatchIds() throws SQLException {
        // Raw results are String arrays; selecting only batch_id makes the first element the id,
        // which is parsed to a long, one entry per distinct value.
        Iterable results = getDao().queryBuilder().distinct().selectColumns("batch_id").queryRaw().getResults();
        Intrinsics.checkNotNullExpressionValue(results, "dao.queryBuilder()\n     …aw()\n            .results");
        // Uses the results' size when they form a Collection, otherwise a starting capacity of 10.
        List<Long> destination = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(results, 10));
        Iterator it = ((Iterable) results).iterator();
        while (it.hasNext()) {
            String[] ent = (String[]) it.next();
            Intrinsics.checkNotNullExpressionValue(ent, "it");
            String batchId = ArraysKt.first(ent);
            Intrinsics.checkNotNullExpressionValue(batchId, "it.first()");
            destination.add(Long.parseLong(batchId));
        }
        return destination;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged;
        // returning RuntimeException lets callers write throw sneakyThrow(e) and satisfy the
        // compiler.
        throw (T) thrown;
    }
}
