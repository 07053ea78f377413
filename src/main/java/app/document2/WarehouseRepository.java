/*
 * Keeps the current user's warehouses and warehouse places in memory, loads them from two ORMLite
 * DAOs and publishes them through RxJava BehaviorSubjects. The constructor starts two pipelines.
 * Each combines the session's user stream with a change-signal subject, queries rows whose "user"
 * column equals the user's identifier, and pushes the result into a list subject. The save methods
 * replace the user's rows in one batch task and then emit on the matching change subject, which
 * makes the pipeline reload. Readers either take the cached list, blocking until the first load,
 * or derive filtered and grouped views from the subjects. The place-validity checks require a
 * place only where a warehouse has wpActive set.
 */
package app.document2;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import app.account.UserAccount;
import app.account.UserID;
import app.registry.DaoContainer;
import app.registry.SettingsRepository;

import kotlin.Lazy;
import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;
import rx.subjects.BatchSubject;
import rx.subjects.BehaviorSubject;

import sk.seldanex.sklad.model.Document;
import sk.seldanex.sklad.model.DocumentItem;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.Warehouse;
import sk.seldanex.sklad.model.WarehousePlace;

public final class WarehouseRepository implements repository.WarehouseRepository {

    /**
     * Created without an initial value, so getWarehouses blocks and observers wait until the first
     * load has been published.
     */
    private final BehaviorSubject<List<Warehouse>> warehousesSubject;
    /**
     * A pure trigger: the emitted Unit carries no data, only the signal to query the warehouses
     * again.
     */
    private final BehaviorSubject<Unit> warehouseChangesSubject;

    private final BehaviorSubject<List<WarehousePlace>> placesSubject;
    /**
     * Plays the same trigger role as warehouseChangesSubject, but for places.
     */
    private final BehaviorSubject<Unit> placeChangesSubject;

    /**
     * Kotlin Lazy that holds the warehouse DAO; it is read only through getWarehouseDao.
     */
    private final Lazy warehouseDao$delegate;

    private final Lazy placeDao$delegate;

    private final DaoContainer daoContainer;
    private final SettingsRepository session;

    /**
     * The subjects must be assigned before the pipelines at the end are built, because
     * combineLatest receives the change-subject fields and they would still be null otherwise.
     */
    public WarehouseRepository(DaoContainer daoContainer, SettingsRepository session) {
        Intrinsics.checkNotNullParameter(daoContainer, "daoContainer");
        Intrinsics.checkNotNullParameter(session, "session");
        this.daoContainer = daoContainer;
        this.session = session;
        // DAOs are created on first use
        this.warehouseDao$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Dao<Warehouse, Object>>() {
            @Override
            public final Dao<Warehouse, Object> invoke() {
                // Goes through the static accessor because the factory runs inside an anonymous
                // class; the container is asked for the DAO only the first time the lazy value is
                // read.
                return WarehouseRepository.getDaoContainer(
                        WarehouseRepository.this).getDao2(Warehouse.class);
            }
        });
        this.placeDao$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Dao<WarehousePlace, Object>>() {
            @Override
            public final Dao<WarehousePlace, Object> invoke() {
                return WarehouseRepository.getDaoContainer(
                        WarehouseRepository.this).getDao2(WarehousePlace.class);
            }
        });
        BehaviorSubject<List<Warehouse>> create = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(create, "create()");
        this.warehousesSubject = create;
        // Seeded with Unit because combineLatest waits for one value from each source, so it fires
        // as soon as the session emits its first user.
        BehaviorSubject<Unit> create2 = BehaviorSubject.create(Unit.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(create2, "create(Unit)");
        this.warehouseChangesSubject = create2;
        BehaviorSubject<List<WarehousePlace>> create3 = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(create3, "create()");
        this.placesSubject = create3;
        BehaviorSubject<Unit> create4 = BehaviorSubject.create(Unit.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(create4, "create(Unit)");
        // In both pipelines below, a failed load is logged and replaced by an empty inner stream.
        // The list subject therefore keeps its previous list, and the outer subscription, made on
        // the computation scheduler, stays alive for the next user or change emission.
        this.placeChangesSubject = create4;
        // Reload the user's warehouses whenever the user or the stored warehouses change
        Observable.combineLatest(session.observeUser(), this.warehouseChangesSubject,
                (obj, obj2) -> WarehouseRepository.currentUser(obj, obj2))
                .subscribeOn(Schedulers.computation())
                .flatMap(userAccount -> Observable.fromCallable(
                        () -> WarehouseRepository.loadWarehouses(WarehouseRepository.this, userAccount))
                        .doOnError(th -> WarehouseRepository.logWarehousesError(th))
                        .onErrorResumeNext(Observable.empty()))
                .doOnNext(list -> WarehouseRepository.logWarehousesNext(list))
                .doOnError(th -> WarehouseRepository.logWarehousesError(th))
                .subscribe(obj -> WarehouseRepository.this.warehousesSubject.onNext(obj));
        // Reload the user's places whenever the user or the stored places change
        Observable.combineLatest(session.observeUser(), this.placeChangesSubject,
                (obj, obj2) -> WarehouseRepository.latestUser(obj, obj2))
                .subscribeOn(Schedulers.computation())
                .flatMap(userAccount -> Observable.fromCallable(
                        () -> WarehouseRepository.loadPlaces(WarehouseRepository.this, userAccount))
                        .doOnError(th -> WarehouseRepository.logPlacesError(th))
                        .onErrorResumeNext(Observable.empty()))
                .doOnNext(list -> WarehouseRepository.logPlacesNext(list))
                .doOnError(th -> WarehouseRepository.logPlacesError(th))
                .subscribe(obj -> WarehouseRepository.this.placesSubject.onNext(obj));
    }

    /**
     * Returns the cached list when one has been loaded. Otherwise it blocks the calling thread
     * until the load pipeline publishes its first list, which cannot happen before the session
     * emits a user.
     */
    @Override
    public List<Warehouse> getWarehouses() {
        Object value;
        String source;
        if (this.warehousesSubject.hasValue()) {
            value = this.warehousesSubject.getValue();
            source = "warehouses.value";
        } else {
            value = this.warehousesSubject.toBlocking().first();
            source = "warehouses.toBlocking().first()";
        }
        Intrinsics.checkNotNullExpressionValue(value, source);
        return (List) value;
    }

    @Override
    public Observable<List<Warehouse>> observeWarehouses() {
        return this.warehousesSubject;
    }

    /**
     * Linear scan of getWarehouses, so it can block the same way; it returns null when no
     * warehouse has the id, e.g. id 7 against warehouses 1 and 2.
     */
    @Override
    public Warehouse findWarehouse(final int warehouseId) {
        for (Object obj : getWarehouses()) {
            if (((Warehouse) obj).getId() == warehouseId) {
                return (Warehouse) obj;
            }
        }
        return null;
    }

    /**
     * Replaces every stored warehouse of the logged-in user with the given list, then signals a
     * reload. Without a user it throws IllegalArgumentException before touching the database. A
     * failure inside the batch propagates unchanged through rethrow, and no reload is signalled.
     */
    @Override
    public void saveWarehouses(List<Warehouse> warehouses) {
        try {
            Intrinsics.checkNotNullParameter(warehouses, "warehouses");
            long currentTimeMillis = System.currentTimeMillis();
            timber.log.Timber.v("storing " + warehouses.size() + " warehouses [Thread-" + Thread.currentThread().getName() + "]");
            final UserAccount user = this.session.getUser();
            if (user == null) {
                throw new IllegalArgumentException("Saving warehouses not allowed when not logged in".toString());
            }
            // The delete and all inserts run together as one ORMLite batch task; the reload signal
            // below is sent only after this call returns normally.
            getWarehouseDao().callBatchTasks(() -> WarehouseRepository.storeWarehousesTask(
                    WarehouseRepository.this, warehouses, user));
            timber.log.Timber.d(warehouses.size() + " warehouses stored in %d ms", System.currentTimeMillis() - currentTimeMillis);
            // Emits on the change subject so the constructor's pipeline queries the new rows and
            // republishes warehousesSubject.
            this.warehouseChangesSubject.onNext(Unit.INSTANCE);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Each subscription takes one place list from the subject, either the cached one or the first
     * to arrive, and groups it by warehouse id.
     */
    @Override
    public Single<Map<Integer, List<WarehousePlace>>> getPlacesByWarehouse() {
        Single map = this.placesSubject.subscribeOn(Schedulers.computation()).take(1).toSingle()
                .map(list -> WarehouseRepository.groupPlacesByWarehouse(list));
        Intrinsics.checkNotNullExpressionValue(map, "places\n            .subs… -> place.warehouseId } }");
        return map;
    }

    /**
     * On every places update, emits the sub-list that belongs to one warehouse (an empty list when
     * it has none) and logs its size.
     */
    @Override
    public Observable<List<WarehousePlace>> observePlaces(final int warehouseId) {
        Observable doOnNext = this.placesSubject.subscribeOn(Schedulers.computation())
                .map(list -> WarehouseRepository.filterPlacesByWarehouse(
                        warehouseId, list))
                .doOnNext(list -> WarehouseRepository.logPlacesLoaded(
                        warehouseId, list));
        Intrinsics.checkNotNullExpressionValue(doOnNext, "places\n            .subs…useId size=${it.size}\") }");
        return doOnNext;
    }

    /**
     * Maps each warehouse list to the warehouse with this id, emitting null for a list that lacks
     * it.
     */
    @Override
    public Observable<Warehouse> observeWarehouse(final int warehouseId) {
        Observable<Warehouse> map = this.warehousesSubject.map(list -> WarehouseRepository.findWarehouseInList(warehouseId,
                list));
        Intrinsics.checkNotNullExpressionValue(map, "warehouses.map { data ->… wh.id == warehouseId } }");
        return map;
    }

    /**
     * A batch names two warehouses. For each one that is known and has wpActive set, the item's
     * matching place field (getWarehousePlace for the first, getWarehousePlace2 for the second)
     * must be non-blank. Example: an active first warehouse with place "  " gives false; two
     * unknown warehouses give true.
     */
    @Override
    public boolean isBatchItemPlaceValid(BatchSubject batchSubject, ScannedItem item) {
        Intrinsics.checkNotNullParameter(batchSubject, "batchSubject");
        Intrinsics.checkNotNullParameter(item, "item");
        int warehouse = batchSubject.getBatch().getWarehouse();
        int warehouse2 = batchSubject.getBatch().getWarehouse2();
        timber.log.Timber.v(Intrinsics.stringPlus("checking item WP validity - item=", item.getMat()) + " wh1=" + warehouse + " wh2=" + warehouse2);
        Warehouse findWarehouse = findWarehouse(warehouse);
        boolean z = false;
        // An unknown warehouse id is treated like a warehouse without place tracking and imposes
        // no requirement.
        if (findWarehouse != null && findWarehouse.getWpActive()) {
            String warehousePlace = item.getWarehousePlace();
            if (warehousePlace == null || kotlin.text.StringsKt.isBlank(warehousePlace)) {
                z = true;
            }
            if (z) {
                return false;
            }
        }
        Warehouse findWarehouse2 = findWarehouse(warehouse2);
        if (findWarehouse2 != null && findWarehouse2.getWpActive()) {
            String warehousePlace2 = item.getWarehousePlace2();
            if (warehousePlace2 == null || kotlin.text.StringsKt.isBlank(warehousePlace2)) {
                z = true;
            }
            if (z) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks that a place code exists and belongs to the given warehouse. It queries place_id
     * upper-cased first, falls back to the text as given, and compares only the first matching
     * row's warehouse id; e.g. "a12" is looked up as "A12", then as "a12". Database errors are
     * logged and answered false.
     */
    @Override
    public boolean verifyPlace(int warehouseId, String place) {
        Intrinsics.checkNotNullParameter(place, "place");
        boolean z = false;
        try {
            timber.log.Timber.v("verifyPlace wh=" + warehouseId + " place=" + place);
            Dao<WarehousePlace, Object> placeDao = getPlaceDao();
            // Locale.ROOT keeps upper-casing independent of the device locale, so the same input
            // always yields the same key.
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
            String upperCase = place.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "(this as java.lang.String).toUpperCase(locale)");
            List<WarehousePlace> query = placeDao.queryForEq("place_id", upperCase);
            // The second query finds place codes stored in a case other than upper, which the
            // upper-cased lookup misses.
            if (query == null || query.isEmpty()) {
                query = getPlaceDao().queryForEq("place_id", place);
            }
            List<WarehousePlace> list = query;
            if (list != null) {
                WarehousePlace firstPlace = kotlin.collections.CollectionsKt.firstOrNull(list);
                if (firstPlace != null && firstPlace.getWarehouseId() == warehouseId) {
                    z = true;
                }
            }
        } catch (SQLException e) {
            timber.log.Timber.e(e, "Error getting place from DB");
        }
        return z;
    }

    /**
     * Follows the same replace-then-signal contract as saveWarehouses, applied to places and
     * placeChangesSubject.
     */
    @Override
    public void savePlaces(final List<WarehousePlace> data) {
        try {
            Intrinsics.checkNotNullParameter(data, "data");
            long currentTimeMillis = System.currentTimeMillis();
            timber.log.Timber.v("storing " + data.size() + " places [Thread-" + Thread.currentThread().getName() + "]");
            final UserAccount user = this.session.getUser();
            if (user == null) {
                throw new IllegalArgumentException("Saving warehouse places not allowed when not logged in".toString());
            }
            getPlaceDao().callBatchTasks(() -> WarehouseRepository.storePlacesTask(
                    WarehouseRepository.this, data, user));
            timber.log.Timber.d(data.size() + " warehouse places stored in %d ms", System.currentTimeMillis() - currentTimeMillis);
            this.placeChangesSubject.onNext(Unit.INSTANCE);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Finds the first document item whose product code equals the item's mat and checks that
     * item's warehouse. A place is required only when that warehouse is known and has wpActive
     * set. No matching item, a null warehouse or an unknown id all give true.
     */
    @Override
    public boolean isDocumentItemPlaceValid(Document document, ScannedItem item) {
        Object obj;
        Intrinsics.checkNotNullParameter(document, "document");
        Intrinsics.checkNotNullParameter(item, "item");
        Iterator it = document.getBatchSubject().getDocumentItems().iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                if (Intrinsics.areEqual(((DocumentItem) next).getProductCode(), item.getMat())) {
                    obj = next;
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        DocumentItem documentItem = (DocumentItem) obj;
        Integer warehouse = documentItem == null ? null : documentItem.getWarehouse();
        timber.log.Timber.v(Intrinsics.stringPlus("checking item WP validity - doc=", document.getCode()) + " item=" + item.getMat() + " wh=" + warehouse);
        Warehouse findWarehouse = warehouse == null ? null : findWarehouse(warehouse.intValue());
        if (findWarehouse != null ? findWarehouse.getWpActive() : false) {
            String warehousePlace = item.getWarehousePlace();
            if (warehousePlace == null || kotlin.text.StringsKt.isBlank(warehousePlace)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Batch body for saveWarehouses. It removes only the rows whose user column equals the current
     * user's identifier, leaving other users' rows in place, then inserts each warehouse as given.
     * loadWarehouses later returns just the rows whose user column matches.
     */
    private static final Unit storeWarehousesTask(WarehouseRepository this$0, List warehouses, UserAccount user) throws SQLException {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(warehouses, "$warehouses");
        DeleteBuilder<Warehouse, Object> deleteBuilder = this$0.getWarehouseDao().deleteBuilder();
        deleteBuilder.where().eq("user", user.getUserId().getIdentifier());
        deleteBuilder.delete();
        Iterator it = warehouses.iterator();
        while (it.hasNext()) {
            this$0.getWarehouseDao().create((Warehouse) it.next());
        }
        return Unit.INSTANCE;
    }

    /**
     * Callable behind the warehouse pipeline. A null user or user id yields an empty list without
     * querying, and a null query result also becomes empty. Exceptions are rethrown unchanged so
     * the pipeline's doOnError logs them.
     */
    private static final List loadWarehouses(WarehouseRepository this$0, UserAccount user) {
        try {
            String str;
            UserID userId;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            List list = null;
            if (user == null || (userId = user.getUserId()) == null) {
                str = null;
            } else {
                str = userId.getIdentifier();
            }
            if (str != null) {
                list = this$0.getWarehouseDao().queryForEq("user", str);
            }
            List result = list;
            return result == null ? kotlin.collections.CollectionsKt.emptyList() : result;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void logWarehousesNext(List it) {
        timber.log.Timber.d(Intrinsics.stringPlus("WR:warehouses:observe:next size=", it.size()));
    }

    private static final void logWarehousesError(Throwable throwable) {
        timber.log.Timber.e(throwable, "WR:warehouses:observe:error");
    }

    /**
     * Combiner for the warehouse pipeline: it keeps the user and drops the Unit, whose only job
     * was to trigger.
     */
    private static final UserAccount currentUser(UserAccount user, Unit unit) {
        return user;
    }

    /**
     * Places counterpart of storeWarehousesTask, with the same per-user delete followed by
     * inserts.
     */
    private static final Unit storePlacesTask(WarehouseRepository this$0, List data, UserAccount user) throws SQLException {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(data, "$data");
        DeleteBuilder<WarehousePlace, Object> deleteBuilder = this$0.getPlaceDao().deleteBuilder();
        deleteBuilder.where().eq("user", user.getUserId().getIdentifier());
        deleteBuilder.delete();
        Iterator it = data.iterator();
        while (it.hasNext()) {
            this$0.getPlaceDao().create((WarehousePlace) it.next());
        }
        return Unit.INSTANCE;
    }

    /**
     * Places counterpart of loadWarehouses, with the same empty-list result for a missing user or
     * id.
     */
    private static final List loadPlaces(WarehouseRepository this$0, UserAccount user) {
        try {
            String str;
            UserID userId;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            List list = null;
            if (user == null || (userId = user.getUserId()) == null) {
                str = null;
            } else {
                str = userId.getIdentifier();
            }
            if (str != null) {
                list = this$0.getPlaceDao().queryForEq("user", str);
            }
            List result = list;
            return result == null ? kotlin.collections.CollectionsKt.emptyList() : result;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void logPlacesNext(List it) {
        timber.log.Timber.d(Intrinsics.stringPlus("WR:places:observe:next size=", it.size()));
    }

    private static final void logPlacesError(Throwable throwable) {
        timber.log.Timber.e(throwable, "WR:places:observe:error");
    }

    private static final UserAccount latestUser(UserAccount user, Unit unit) {
        return user;
    }

    /**
     * Groups places by warehouse id, keeping first-seen key order and the original order inside
     * each group; e.g. places in warehouses 3, 1, 3 give {3=[first, third], 1=[second]}.
     */
    private static final Map groupPlacesByWarehouse(List it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Object obj : it) {
            Integer warehouseId = ((WarehousePlace) obj).getWarehouseId();
            Object obj2 = linkedHashMap.get(warehouseId);
            if (obj2 == null) {
                obj2 = new ArrayList();
                linkedHashMap.put(warehouseId, obj2);
            }
            ((List) obj2).add(obj);
        }
        return linkedHashMap;
    }

    /**
     * Static accessor used by the lazy DAO factories in the constructor.
     */
    public static final DaoContainer getDaoContainer(WarehouseRepository $this) {
        return $this.daoContainer;
    }

    /**
     * The first call creates the DAO through the DaoContainer; Kotlin's default lazy is
     * synchronized, so concurrent first calls still get one instance.
     */
    private final Dao<Warehouse, Object> getWarehouseDao() {
        return (Dao) this.warehouseDao$delegate.getValue();
    }

    private final Dao<WarehousePlace, Object> getPlaceDao() {
        return (Dao) this.placeDao$delegate.getValue();
    }

    /**
     * Returns a new list of the places whose warehouse id equals the given one, in their original
     * order.
     */
    private static final List filterPlacesByWarehouse(int warehouseId, List all) {
        Intrinsics.checkNotNullExpressionValue(all, "all");
        List arrayList = new ArrayList();
        for (Object obj : all) {
            if (((WarehousePlace) obj).getWarehouseId() == warehouseId) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    private static final void logPlacesLoaded(int warehouseId, List it) {
        timber.log.Timber.d("WR:places:loaded whId=" + warehouseId + " size=" + it.size());
    }

    /**
     * Returns the first warehouse with the id, or null when none has it.
     */
    private static final Warehouse findWarehouseInList(int warehouseId, List data) {
        Intrinsics.checkNotNullExpressionValue(data, "data");
        Object obj = null;
        Iterator it = data.iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                if (((Warehouse) next).getId() == warehouseId) {
                    obj = next;
                    break;
                }
            } else {
                break;
            }
        }
        return (Warehouse) obj;
    }

    // Throws any exception, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original exception, SQLException included, leaves
        // unchanged. The RuntimeException return type only lets callers write throw rethrow(...)
        // to end a branch.
        throw (T) thrown;
    }
}
