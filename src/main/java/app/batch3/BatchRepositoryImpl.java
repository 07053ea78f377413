/*
 * Keeps batches and their scanned items in the database and serves them to observers as cached,
 * live-reloading subjects. Each mutating method writes through the DAOs and then pushes the
 * affected batch id into a shared change stream. The observe methods turn that stream into 200 ms
 * windows of ids, query the database again for each non-empty window, and map each batch to a
 * subject from a synchronized cache. A cached subject's items are reloaded only when it is newly
 * created or its id is in the current window, either on the calling thread or on a pooled
 * background thread.
 */
package app.batch3;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import kotlin.comparisons.ComparisonsKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import app.date.DateTimeCalendar;
import logging.Logger2;
import kotlin.jvm.functions.Function0;
import app.product.ProductDataSource;
import app.registry.DaoContainer;
import app.registry.SettingsRepository;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import app.util2.NameExtractorKt;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BatchSubject;
import rx.subjects.PublishSubject;

import sk.seldanex.sklad.data.exceptions.AuthException;
import sk.seldanex.sklad.model.Batch;
import sk.seldanex.sklad.model.Price;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.enums.EBatchDirection;
import sk.seldanex.sklad.model.enums.EDocType;

public final class BatchRepositoryImpl implements BatchRepository {

    private final DaoContainer daoContainer;
    private final SettingsRepository session;
    private final dagger.Lazy<ScannedItemRepository> lazyItemsDao;

    /**
     * Dependencies are only stored here; the batch DAO and the item repository are resolved lazily
     * on first use through the two Lazy fields below.
     */
    public BatchRepositoryImpl(DaoContainer daoContainer,
                               ProductDataSource productRepository,
                               SettingsRepository session,
                               dagger.Lazy<ScannedItemRepository> lazyItemsDao) {
        this.daoContainer = daoContainer;
        this.productRepository = productRepository;
        this.session = session;
        this.lazyItemsDao = lazyItemsDao;
    }

    /**
     * Length in milliseconds of each buffering window in withChanges; ids pushed within one window
     * produce a single re-query for each observer.
     */
    private static final int WAIT_TIME = 200;

    /**
     * Central change stream: every write pushes the id of the batch it touched. It is a
     * PublishSubject, so a subscriber only sees ids pushed after it subscribes.
     */
    private final PublishSubject<Long> changeDispatcher = PublishSubject.create();
    /**
     * Cache of live subjects, at most one per batch id as looked up by obtainSubject and
     * closeBatch; every access is guarded by synchronizing on this list.
     */
    private final List<BatchSubject> subjects = new ArrayList<>();
    /**
     * Unbounded pool used by reloadSubject for asynchronous item loading, so several batches can
     * load at the same time.
     */
    private final ExecutorService cachedExecutor = Executors.newCachedThreadPool();
    private final rx.Scheduler cachedScheduler = Schedulers.from(cachedExecutor);
    /**
     * Single thread that runs the buffer timers in withChanges, so window emissions for all
     * observers happen one at a time on this thread.
     */
    private final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    private final rx.Scheduler singleThreadScheduler = Schedulers.from(singleThreadExecutor);
    /**
     * Resolved on the first getBatchDao call, not at construction, so the container is only asked
     * for the DAO when it is needed.
     */
    private final Lazy batchDao = LazyKt.lazy(new Function0<Dao<Batch, Object>>() {
        @Override
        public Dao<Batch, Object> invoke() {
            //noinspection unchecked
            return daoContainer.getDao2(Batch.class);
        }
    });
    /**
     * Wraps the injected dagger.Lazy in a Kotlin Lazy, so the item repository is first requested
     * only when an item operation runs.
     */
    private final Lazy itemsDao = LazyKt.lazy(new Function0<ScannedItemRepository>() {
        @Override
        public ScannedItemRepository invoke() {
            return lazyItemsDao.get();
        }
    });
    private final ProductDataSource productRepository;

    /**
     * Marks every item currently held by the subject as invalid through removeItems, which also
     * empties the subject and notifies observers.
     */
    @Override
    public void updateBatch(BatchSubject batch) {
        removeItems(batch, batch.getItemsArray());
    }

    /**
     * A SQLException is rethrown unwrapped via sneakyThrow, and the id is dispatched only after
     * create succeeds.
     */
    @Override
    public void insertBatch(Batch batch) {
        try {
            Logger2.debug("creating batch");
            getBatchDao().create(batch);
            changeDispatcher.onNext(batch.getId());
        } catch (SQLException ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Status is set on every batch in memory before the transaction, so a batch whose update fails
     * still carries the new status in memory.
     */
    @Override
    public void insertBatches(final int status, final Batch... batches) {
        for (Batch p : batches) {
            p.setStatus(status);
        }
        // Ids are collected into a set before the update, so a batch passed twice is dispatched
        // only once.
        Collection<Long> batchIds = new ArrayList<>(batches.length);
        for (Batch batch : batches) {
            batchIds.add(batch.getId());
        }
        Set<Long> ids = CollectionsKt.toSet(batchIds);
        // callBatchTasks runs every update as one batch operation; any failure is logged, not
        // thrown, and the ids are still dispatched afterwards.
        try {
            getBatchDao().callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for (final Batch b : batches) {
                        getBatchDao().update(b);
                    }
                    return Unit.INSTANCE;
                }
            });
        } catch (Exception ex) {
            Logger2.error(ex, "Error updating batches");
        }
        for (Long id : ids) {
            changeDispatcher.onNext(id);
        }
    }

    /**
     * The item rows are updated, not deleted: each is marked invalid, persisted, and dropped from
     * the in-memory subject.
     */
    @Override
    public void removeItems(BatchSubject batch, final ScannedItem... items) {
        Logger2.debug("setting batch item validity - false");
        Collection<Long> batchIds = new ArrayList<>(items.length);
        for (ScannedItem scannedItem : items) {
            batchIds.add(scannedItem.getBatchId());
        }
        // Items may come from several batches, so each distinct batch id is dispatched once. For
        // example, items from batches 4, 4 and 7 dispatch ids 4 and 7.
        final Set<Long> ids = CollectionsKt.toSet(batchIds);
        for (ScannedItem item : items) {
            item.markDbValid(false);
        }
        getItemsDao().updateItems(items);
        batch.removeItems(items);
        for (Long id : ids) {
            changeDispatcher.onNext(id);
        }
    }

    /**
     * Same as removeItems for a single item; the dispatched id comes from the item, not from the
     * subject.
     */
    @Override
    public void removeItem(BatchSubject batch, ScannedItem item) {
        Logger2.debug("setting batch item validity - false");
        item.markDbValid(false);
        getItemsDao().updateItems(item);
        batch.removeItems(new ScannedItem[]{item});
        changeDispatcher.onNext(item.getBatchId());
    }

    /**
     * Fills in the owner, batch id, palette and unit price, inserts the row, adds the item to the
     * subject, and dispatches the batch id.
     */
    @Override
    public void addItem(BatchSubject batch, ScannedItem item) {
        // The item's user, batch and palette come from the session and the subject before insert.
        Logger2.debug("creating batch item batchId=%d [Thread:%s]", batch.getBatch().getId(), Thread.currentThread().getName());
        item.setUser(NameExtractorKt.extractName(session));
        item.setBatchId(batch.getBatch().getId());
        item.setPalette(batch.getSelectedPalette());

        // An IN batch takes the buy price and an OUT batch the sell price. With no product, no
        // price, or another direction the price stays null and is stored as 0.
        EBatchDirection direction = batch.getBatch().getDirection();
        Double b = null;
        if (direction == EBatchDirection.IN && item.getProduct() != null) {
            Price price = item.getProduct().getBuyPrice();
            if (price != null) {
                b = price.getBase();
            }
        }
        if (direction == EBatchDirection.OUT && item.getProduct() != null) {
            Price price = item.getProduct().getSellPrice();
            if (price != null) {
                b = price.getBase();
            }
        }
        item.setPrice(b == null ? 0 : b);
        getItemsDao().insertItem(item);
        batch.addItem(item);
        changeDispatcher.onNext(item.getBatchId());
    }

    /**
     * On every non-empty change window the batch is read again by id. An error returned from
     * flatMap ends the stream, so a missing batch or a user mismatch terminates the observer.
     */
    @Override
    public Observable<BatchSubject> observeBatch(final long id) {
        return withChanges(null)
                .flatMap(new Func1<List<Long>, Observable<BatchSubject>>() {
                    @Override
                    public Observable<BatchSubject> call(List<Long> ids) {
                        try {
                            // queryForId returns null when no row matches, which is handled just
                            // below.
                            Batch batch = getBatchDao().queryForId(id);

                            if (batch == null) {
                                return Observable.error(new IllegalArgumentException("Batch " + id + " not found"));
                            }

                            // Only the user whose name extractName takes from the session may
                            // observe the batch.
                            if (!Intrinsics.areEqual(batch.getUser(), (NameExtractorKt.extractName(session)))) {
                                return Observable.error(new AuthException("Not authorized"));
                            }

                            // Passing the window's ids means the cached subject reloads its items
                            // only when this batch's id is among them. sync=false makes that
                            // reload asynchronous, so the subject may be emitted before its items
                            // are set.
                            return Observable.just(obtainSubject(batch, ids, false));
                        } catch (Exception e) {
                            Logger2.error(e, "Error loading batch");
                            return Observable.error(e);
                        }
                    }
                })
                .doOnNext(new Action1<BatchSubject>() {
                    @Override
                    public void call(BatchSubject batchSubject) {
                        Logger2.info("Batch change dispatched [Thread:%s]", Thread.currentThread().getName());
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger2.error(throwable, "Error observing batch [id=" + id + "]");
                    }
                });
    }

    /**
     * Emits the current user's status-1 batches of the given types as one list on every change
     * window. Each subject's items are loaded on the calling thread when sync is true.
     */
    @Override
    public Observable<List<BatchSubject>> observeBatches(final boolean sync, final EDocType... types) {
        return withChanges(null)
                .flatMap(new Func1<List<Long>, Observable<List<BatchSubject>>>() {
                    @Override
                    public Observable<List<BatchSubject>> call(List<Long> changes) {
                        try {
                            // Only status and type are filtered in SQL; the user check is done in
                            // memory over the query result.
                            Where<Batch, Object> q = getBatchDao().queryBuilder().where()
                                    .eq("status", 1).and()
                                    .in("type", (Object[]) types);

                            Logger2.debug("Q: '" + q.getStatement() + "'");

                            List<Batch> userBatches = new ArrayList<>();
                            for (Batch batch : q.query()) {
                                if (Intrinsics.areEqual(batch.getUser(), (NameExtractorKt.extractName(session)))) {
                                    userBatches.add(batch);
                                }
                            }

                            // The comparator passes its arguments in reverse order, so batches
                            // come out newest first. For example, timestamps 10 and 20 sort as 20,
                            // then 10. compareValues treats null as smallest, so batches with no
                            // timestamp end up last.
                            Iterable<Batch> batches = CollectionsKt.sortedWith(userBatches,
                                    new Comparator<Batch>() {
                                        @Override
                                        public int compare(Batch batch, Batch t1) {
                                            return ComparisonsKt.compareValues(t1.getTimeStamp(), batch.getTimeStamp());
                                        }
                                    });

                            List<BatchSubject> list = new ArrayList<>();
                            for (Batch batch : batches) {
                                list.add(obtainSubject(batch, changes, sync));
                            }

                            return Observable.just(list);
                        } catch (Exception ex) {
                            Logger2.error(ex, "Error loading batches");
                            return Observable.error(ex);
                        }
                    }
                })
                .doOnNext(new Action1<List<BatchSubject>>() {
                    @Override
                    public void call(List<BatchSubject> batchSubjects) {
                        Logger2.info("Batch change dispatched [Thread:%s]", Thread.currentThread().getName());
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger2.error(throwable, "Error observing batches [types='" + types + "']");
                    }
                });
    }

    /**
     * Only the stored acceptance flag changes; the subject's item list is left alone until a
     * reload triggered by the dispatched id.
     */
    @Override
    public void setItemActive(BatchSubject batch, boolean active, ScannedItem item) {
        Logger2.debug("setting batch item accepted - " + active);
        item.markDbAsOK(active);
        getItemsDao().updateItems(item);
        changeDispatcher.onNext(item.getBatchId());
    }

    /**
     * Marks every item in the subject as sent and persists them all in one updateItems call before
     * notifying observers.
     */
    @Override
    public void finishBatch(BatchSubject batch) {
        long id = batch.getBatch().getId();
        Logger2.verbose("completing batch items batchId=" + id + " [Thread:%s]", Thread.currentThread().getName());
        ScannedItem[] items = batch.getItemsArray();
        for (ScannedItem i : items) {
            i.markDbSent();
        }
        getItemsDao().updateItems(items);
        Logger2.verbose("dispatching batch change batchId=" + id);
        changeDispatcher.onNext(id);
    }

    /**
     * The item's current values are written back, and the subject is invalidated so its derived
     * state can be recomputed.
     */
    @Override
    public void updateItem(BatchSubject batch, ScannedItem item) {
        Logger2.debug("updating batch item [id=" + item.getId() + ",batchId=" + item.getBatchId() + "]");
        item.updateDbValues();

        getItemsDao().updateItems(item);
        batch.invalidate();
        changeDispatcher.onNext(item.getBatchId());
    }

    /**
     * One-shot load on the io scheduler: unlike observeBatches there is no status filter, and any
     * failure yields an empty list instead of an error.
     */
    @Override
    public Single<List<BatchSubject>> loadBatches(final EDocType... types) {
        return Single.just((EDocType[]) types)
                .subscribeOn(Schedulers.io())
                .map(new Func1<EDocType[], List<BatchSubject>>() {
                    @Override
                    public List<BatchSubject> call(EDocType[] ts) {
                        long t = System.currentTimeMillis();
                        try {
                            Where<Batch, Object> q = getBatchDao().queryBuilder().where()
                                    .in("type", (Object[]) types);

                            Logger2.debug("BR:getBatchList:Q: '" + q.getStatement() + "'");

                            List<Batch> userBatches = new ArrayList<>();
                            for (Batch batch : q.query()) {
                                if (Intrinsics.areEqual(batch.getUser(), (NameExtractorKt.extractName(session)))) {
                                    userBatches.add(batch);
                                }
                            }

                            Iterable<Batch> list = CollectionsKt.sortedWith(userBatches,
                                    new Comparator<Batch>() {
                                        @Override
                                        public int compare(Batch batch, Batch t1) {
                                            return ComparisonsKt.compareValues(t1.getTimeStamp(), batch.getTimeStamp());
                                        }
                                    });

                            List<BatchSubject> batchSubjects = new ArrayList<>();
                            for (Batch batch : list) {
                                // With an empty change list only subjects created by this call are
                                // loaded, synchronously on the io thread; subjects already cached
                                // keep their current items.
                                batchSubjects.add(obtainSubject(batch, CollectionsKt.<Long>emptyList(), true));
                            }

                            Logger2.info("BR:getBatchList took %d millis, count=%d [Thread:%s]",
                                    System.currentTimeMillis() - t, batchSubjects.size(), Thread.currentThread().getName());
                            return batchSubjects;
                        } catch (Exception e) {
                            Logger2.error(e, "BR:getBatchList:error");
                        }

                        return CollectionsKt.<BatchSubject>emptyList();
                    }
                });
    }

    /**
     * Deletes every batch older than the given epoch-millisecond time whose status is neither 1
     * nor 4, then deletes items whose batch no longer exists. Returns the deleted batch ids, or an
     * empty list on any Throwable.
     */
    @Override
    public List<Long> getItemIds(long time) {
        try {
            GregorianCalendar date = DateTimeCalendar.newInstance();
            date.setTimeInMillis(time);
            Logger2.info("removeBatchesOlderThan: %s", date);

            // A raw query returns each row as a String array; only the batch_id column is
            // selected, so the first element holds the id.
            GenericRawResults<String[]> r = getBatchDao().queryBuilder()
                    .selectColumns("batch_id")
                    .where()
                    .lt("timestamp", date).and()
                    .notIn("status", 1, 4)
                    .queryRaw();
            Iterable<String[]> list = r.getResults();
            ArrayList<Long> ids = new ArrayList<>(10);
            for (String[] arr : list) {
                ids.add(Long.parseLong(ArraysKt.first(arr)));
            }
            Logger2.info("removeBatchesOlderThan:batches size=%d, ids=%s", ids.size(), ids);
            // Deletes by the exact ids found above, so the returned list matches the batch rows
            // this step deleted.
            DeleteBuilder<Batch, Object> q = getBatchDao().deleteBuilder();
            q.where().in("batch_id", ids);
            q.delete();
            // Runs after the batch delete, so items of the batches just removed count as orphans
            // and are deleted too.
            removeOrphanItems();
            return ids;
        } catch (Throwable e) {
            Logger2.error(e, "Error removing old batches");
            return CollectionsKt.<Long>emptyList();
        }
    }

    /**
     * Deletes items whose batch id has no batch row. For example, items referencing batches 3, 5
     * and 9 with batch rows 3 and 9 lead to deleting the items of batch 5.
     */
    private void removeOrphanItems() throws SQLException {
        long t = System.currentTimeMillis();
        List<Long> ids1 = getItemsDao().getBatchIds();

        Iterable<String[]> res = getBatchDao().queryBuilder()
                .distinct().selectColumns("batch_id").queryRaw()
                .getResults();
        List<Long> ids2 = new ArrayList<>();
        for (String[] objects : res) {
            String l = ArraysKt.first(objects);
            ids2.add(Long.parseLong(l));
        }
        // minus drops every occurrence of each existing batch id, leaving only the ids with no
        // batch row.
        ids1 = CollectionsKt.minus(ids1, ids2);
        getItemsDao().deleteByBatchIds(CollectionsKt.toLongArray(ids1));
        Logger2.info("removeOrphans took %d millis [Thread:%s]",
                System.currentTimeMillis() - t, Thread.currentThread().getName());
    }

    /**
     * Returns the cached subject with the same id if there is one; otherwise it looks up an open
     * batch of the current user by name and type. Returns null when neither is found or the query
     * fails.
     */
    @Override
    public BatchSubject toSubject(Batch batch) {
        BatchSubject subject = null;
        synchronized (subjects) {
            for (final BatchSubject b : subjects) {
                if (b.getBatch().getId() == batch.getId()) {
                    subject = b;
                    break;
                }
            }
        }
        if (subject == null) {
            Logger2.debug("batch not collected, searching in DB");
            try {
                Where<Batch, Object> q = getBatchDao().queryBuilder().where().
                        eq("batch_name", batch.getName()).or().
                        eq("batch_name", batch.getName().toLowerCase()).and().
                        eq("type", batch.getType()).and().
                        eq("status", 1).and().
                        eq("user", (NameExtractorKt.extractName(session)));
                Logger2.debug("Q: '" + q.getStatement() + "'");

                Batch b1 = q.queryForFirst();
                if (b1 != null) {
                    // A subject created here loads its items asynchronously, so callers may get it
                    // before its items are set.
                    subject = obtainSubject(b1, CollectionsKt.<Long>emptyList(), false);
                }
            } catch (Exception e) {
                Logger2.error(e, "Error finding batch");
            }
        }
        return subject;
    }

    /**
     * Ensures the given subject is cached. If no subject with its id exists, the given object
     * itself is added after its items are loaded synchronously, while the lock is still held.
     */
    @Override
    public void closeBatch(BatchSubject batch) {
        synchronized (subjects) {
            boolean found = false;
            for (BatchSubject b : subjects) {
                if (b.getBatch().getId() == batch.getBatch().getId()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                subjects.add(reloadSubject(batch, true));
            }
        }
    }

    /**
     * -1 matches no batch, so observers query again and only subjects not yet cached are loaded.
     */
    @Override
    public void notifyChanges() {
        changeDispatcher.onNext(-1L);
    }

    /**
     * The -1 seed makes the first window non-empty, so each subscriber gets an initial emission
     * without waiting for a write. A null id lets every non-empty window through; otherwise only
     * windows containing that id pass. For example, pushes of 5, 5 and 7 within 200 ms give one
     * window [5, 5, 7].
     */
    private Observable<List<Long>> withChanges(Long id) {
        return changeDispatcher.startWith(-1L)
                .buffer(WAIT_TIME, TimeUnit.MILLISECONDS, singleThreadScheduler)
                .filter(new Func1<List<Long>, Boolean>() {
                    @Override
                    public Boolean call(List<Long> ids) {
                        // Empty windows are dropped, so observers re-query only after at least one
                        // id arrives.
                        return !ids.isEmpty() && (id == null || ids.contains(id));
                    }
                })
                .doOnNext(new Action1<List<Long>>() {
                    @Override
                    public void call(List<Long> longs) {
                        Logger2.debug("Batch change detected [Thread:%s]", Thread.currentThread().getName());
                    }
                });
    }

    /**
     * Finds or creates the cached subject under the lock, but reloads outside it, so a slow
     * synchronous load does not block other cache lookups.
     */
    private BatchSubject obtainSubject(Batch batch, List<Long> changes, boolean sync) {
        BatchSubject subj = null;
        boolean created = false;
        synchronized (subjects) {
            for (BatchSubject tmp : subjects) {
                if (tmp.getBatch().getId() == batch.getId()) {
                    subj = tmp;
                    break;
                }
            }
            if (subj == null) {
                subj = BatchSubject.create(batch);
                subjects.add(subj);
                created = true;
            }
        }
        // A new subject always loads; an existing one reloads only when its id is in the current
        // change window.
        if (created || changes.contains(subj.getBatch().getId())) {
            reloadSubject(subj, sync);
        }
        return subj;
    }

    /**
     * With sync false the load is fire-and-forget on cachedScheduler, and errors are only logged.
     * The subject is returned at once either way.
     */
    private BatchSubject reloadSubject(final BatchSubject subject, boolean sync) {
        if (sync) {
            populateSubject(BatchRepositoryImpl.this, subject);
        } else {
            Single.just(subject).subscribeOn(cachedScheduler)
                    .map(new Func1<BatchSubject, Void>() {
                        @Override
                        public Void call(BatchSubject batchSubject) {
                            populateSubject(BatchRepositoryImpl.this, subject);
                            return null;
                        }
                    })
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            Logger2.verbose("Batch processed " + subject.getBatch().getId());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Logger2.error(throwable, "Error processing batch");
                        }
                    });
        }

        return subject;
    }

    /**
     * The load state is Loading while items are fetched and Loaded just before setItems, so
     * observers can tell a subject that is still loading.
     */
    private static void populateSubject(BatchRepositoryImpl br, BatchSubject subject) {
        subject.getBatch().setLoadType(Batch.LoadType.Loading);
        List<ScannedItem> items = br.loadItems(subject);
        subject.getBatch().setLoadType(Batch.LoadType.Loaded);
        subject.setItems(items);
    }

    /**
     * Fetches the batch's items and attaches products. Items are matched by their mat value first,
     * and any item left without a product falls back to a per-item product search.
     */
    private List<ScannedItem> loadItems(BatchSubject batch) {
        long t = System.currentTimeMillis();

        List<ScannedItem> items;
        // Doklad batches load all of their items; every other type loads only active items.
        if (batch.getBatch().getType() == EDocType.Doklad) {
            items = getItemsDao().getItems(batch.getBatch().getId());
        } else {
            items = getItemsDao().getActiveItems(batch.getBatch().getId());
        }

        Collection<String> matList = new ArrayList<>();
        for (ScannedItem scannedItem : items) {
            String m = scannedItem.getMat();
            if (m != null && !StringsKt.isBlank(m)) {
                matList.add(m);
            }
        }
        // Distinct non-blank mat values allow one bulk product query. When there are none, the
        // matching loop is skipped and items keep the products they already had.
        Set<String> mats = CollectionsKt.toSet(matList);
        if (!mats.isEmpty()) {
            Iterable<Product> products = productRepository.getProductsByMats(mats);
            for (ScannedItem item : items) {
                // Items without a matching product get their product cleared
                Product matched = null;
                // Linear scan, so matching costs items times products.
                for (Product product : products) {
                    if (product.equalsEntry(item.getMat())) {
                        matched = product;
                        break;
                    }
                }
                item.setProduct(matched);
            }
        }

        // Items with no mat, or with a mat that matched no product, are looked up one at a time
        // through findProductsByScannedItem.
        ArrayList<ScannedItem> arr = new ArrayList<>();
        for (ScannedItem item : items) {
            if (item.getProduct() == null) {
                arr.add(item);
            }
        }
        if (!arr.isEmpty()) {
            for (ScannedItem item : arr) {
                item.runPopulate(productRepository.findProductsByScannedItem(item));
            }
        }

        Logger2.info("BR:items:load took %d millis batchId=%s size=%d [Thread:%s]",
                System.currentTimeMillis() - t, batch.getBatch().getId(), items.size(), Thread.currentThread().getName());
        return items;
    }

    /**
     * Unchecked cast of the lazily created DAO; the first call creates it through the container.
     */
    private Dao<Batch, Object> getBatchDao() {
        return (Dao<Batch, Object>) batchDao.getValue();
    }

    private ScannedItemRepository getItemsDao() {
        return (ScannedItemRepository) itemsDao.getValue();
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The declared RuntimeException return type lets callers write throw sneakyThrow(ex), but
        // the method never returns normally.
        throw (T) thrown;
    }
}
