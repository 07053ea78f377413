/*
 * Backs the requisitions screen: it loads warehouses once, picks a default warehouse, and keeps
 * one Ziadanka batch under observation, turning its scanned items into RequisitionItem lists.
 * Batch work runs on the computation scheduler and results reach the UI through LiveData posted
 * from that thread. The nested factory gathers every dependency from the activity's component plus
 * the itemCode intent extra. The subscription started in the constructor lives until onCleared.
 */
package app.requisitions;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.account.UserAccount;

import repository.WarehouseRepository;

import rx.schedulers.Schedulers;
import rx.subjects.BatchSubject;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.AppSettings;
import sk.seldanex.sklad.model.Batch;
import sk.seldanex.sklad.model.RequisitionItem;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.Warehouse;
import sk.seldanex.sklad.model.enums.EBatchDirection;
import sk.seldanex.sklad.model.enums.EDocType;
import sk.seldanex.sklad.requisitions.RequisitionsActivity;

import app.batch3.BatchRepository;

import app.component.AppComponent;

import app.extensions.ActivityComponent;
import app.extensions.BatchSubjectsKt;

import app.product.ProductDataSource;

import app.registry.SettingsRepository;

import document.source.DocumentSource;

import logging.Logger2;

public final class RequisitionViewModel extends ViewModel {
    /**
     * Fetched once in the constructor and never refreshed afterwards.
     */
    private final List<Warehouse> warehouses;
    /**
     * Stays null when the warehouse list is empty; getSelectedWarehouseId then reports -1.
     */
    private Warehouse selectedWarehouse;

    /**
     * Holds the batch stream subscription so onCleared can stop it.
     */
    private final CompositeSubscription subscriptions;
    /**
     * Comes from the intent's itemCode extra and may be null.
     */
    private final String itemCode;

    private final AppSettings preferenceSettings;
    private final SettingsRepository session;
    private final BatchRepository batchRepository;
    private final ProductDataSource productRepository;
    private final DocumentSource documentProvider;

    /**
     * Filled with postValue from a background thread; if several posts land before the main thread
     * runs, observers see only the latest.
     */
    private final MutableLiveData<BatchSubject> batches;
    private final MutableLiveData<List<RequisitionItem>> requisitionItems;

    public static final class RequisitionViewModelFactory implements ViewModelProvider.Factory {

        private final AppComponent appComponent;
        private final Intent intent;

        /**
         * Component and intent are captured here; create reads the itemCode extra each time it is
         * called.
         */
        public RequisitionViewModelFactory(@NonNull final RequisitionsActivity activity) {
            this.appComponent = ActivityComponent.from(activity);
            this.intent = activity.getIntent();
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is ignored, so this factory always returns a RequisitionViewModel
            // whatever class is asked for.
            return (T) new RequisitionViewModel(
                    intent.getStringExtra("itemCode"),
                    appComponent.getAppSettings(),
                    appComponent.getSession(),
                    appComponent.getWarehouseRepository(),
                    appComponent.getBatchRepository(),
                    appComponent.getProductDataSource(),
                    appComponent.getDocumentSource()
            );
        }
    }

    public RequisitionViewModel(@Nullable String scannedItemCode,
                                @NonNull AppSettings appSettings,
                                @NonNull SettingsRepository session,
                                @NonNull WarehouseRepository warehouseRepo,
                                @NonNull BatchRepository batchRepository,
                                @NonNull ProductDataSource productDataSource,
                                @NonNull DocumentSource documentProvider) {
        this.itemCode = scannedItemCode;

        this.preferenceSettings = appSettings;
        this.session = session;
        this.batchRepository = batchRepository;
        this.productRepository = productDataSource;
        this.documentProvider = documentProvider;

        this.subscriptions = new CompositeSubscription();

        this.warehouses = warehouseRepo.getWarehouses();
        this.batches = new MutableLiveData<>();
        this.requisitionItems = new MutableLiveData<>();

        Logger2.debug("RQVM:init");

        // Runs after warehouses and preferenceSettings are assigned, because it reads both.
        selectDefaultWarehouse();
        // This observes all Ziadanka batches, picks or creates one batch id, then observes that
        // single batch. A new batch id switches to its observeBatch stream and cancels the earlier
        // one; the same id keeps its stream.
        subscriptions.add(
                batchRepository.observeBatches(true, EDocType.Ziadanka)
                        .subscribeOn(Schedulers.computation())
                        .doOnNext(b -> {
                            Logger2.debug("REQVM:observeBatches:next");
                        })
                        .map(data -> {
                            // collectionSizeOrDefault gives the real size for a Collection and 10
                            // otherwise, used only as the list's starting capacity.
                            List<Batch> batchList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(data, 10));
                            for (BatchSubject batchSubject : data) {
                                batchList.add(batchSubject.getBatch());
                            }
                            return getOrCreateBatchId(batchList);
                        })
                        .distinctUntilChanged()
                        .switchMap(id -> batchRepository.observeBatch(id))
                        .doOnNext(subject -> {
                            Logger2.debug("REQVM:demand:next:" + subject.getBatch().getId());
                        })
                        .doOnError(e -> {
                            Logger2.error(e, "REQVM:observeBatches:error");
                        })
                        .subscribe(subject -> {
                            // The batch is posted before its items, so an observer of items can
                            // rely on batches already holding the matching subject.
                            batches.postValue(subject);
                            Iterable<ScannedItem> value = subject.getValue();
                            List<RequisitionItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(value, 10));
                            for (ScannedItem it : value) {
                                // Items from the stream get 0 for both min and max amount;
                                // createRequisitionItem is the way to set real limits.
                                items.add(toRequisitionItem(it, 0, 0));
                            }
                            requisitionItems.postValue(items);
                        }, e -> {
                            // Any error, including a missing user in getCurrentUserName, ends this
                            // subscription for good; LiveData keep their last values.
                            Logger2.error(e, "REQVM:subscribe:error");
                        })
        );
    }

    /**
     * Takes the first batch in list order; with none, it builds a new Ziadanka IN batch for the
     * current user and lets getOrCreateSubject store or find it, then returns that batch's id.
     */
    private long getOrCreateBatchId(@NonNull List<Batch> batches) {
        Batch batch;
        if (!batches.isEmpty()) {
            batch = CollectionsKt.first(batches);
        } else {
            Batch b = new Batch("", EBatchDirection.IN, EDocType.Ziadanka, -1, -1, getCurrentUserName());
            batch = BatchSubjectsKt.getOrCreateSubject(batchRepository, b).getBatch();
        }
        return batch.getId();
    }

    @NonNull
    private String getCurrentUserName() {
        UserAccount account = session.getUser();
        // Throws NullPointerException when no user is signed in; inside the stream this reaches
        // the error handlers.
        Objects.requireNonNull(account);
        return account.getUserId().getIdentifier();
    }

    public final List<Warehouse> getWarehouses() {
        return warehouses;
    }

    /**
     * Same value as getSelectedWarehouseId.
     */
    public final int getWarehouseId() {
        return getSelectedWarehouseId();
    }

    public final int getSelectedWarehouseId() {
        if (selectedWarehouse == null) {
            return -1;
        }
        return selectedWarehouse.getId();
    }

    /**
     * Only changes the field in this view model; nothing here writes the choice back to settings.
     */
    public final void setSelectedWarehouse(@NonNull Warehouse wh) {
        this.selectedWarehouse = wh;
    }

    /**
     * Prefers the warehouse whose id matches the last saved one, else the first in the list, else
     * null when the list is empty. Calling it again resets any manual selection.
     */
    public final void selectDefaultWarehouse() {
        Warehouse warehouse = null;
        for (Warehouse warehouseItem : this.warehouses) {
            if (warehouseItem.getId() == preferenceSettings.getLastWarehouse()) {
                warehouse = warehouseItem;
                break;
            }
        }
        if (warehouse == null) {
            warehouse = CollectionsKt.firstOrNull(this.warehouses);
        }
        this.selectedWarehouse = warehouse;
    }

    @Override
    protected void onCleared() {
        // Unsubscribes the batch stream before the base class finishes clearing, so no more values
        // are posted after this point.
        subscriptions.clear();
        super.onCleared();
    }

    @NonNull
    public final RequisitionItem createRequisitionItem(@NonNull ScannedItem scannedItem, double minAmount, double maxAmount) {
        return toRequisitionItem(scannedItem, minAmount, maxAmount);
    }

    @NonNull
    private RequisitionItem toRequisitionItem(@NonNull ScannedItem item, double minAmount, double maxAmount) {
        long id = item.getId();
        String mat = item.getMat();
        // mat wins whenever it is non-null, even if empty; the barcode is used only when mat is
        // null.
        String code = mat == null ? item.getBarcode() : mat;

        String name = item.getName();
        // A null name throws NullPointerException rather than building an item without a name.
        Objects.requireNonNull(name);

        String unit = item.getUnit();

        double amount = item.getAmount();
        // Stock amount comes from the item's BC amount, kept separate from the scanned amount.
        double stockAmount = item.getBCAmount();

        return new RequisitionItem(id, code, name, unit, amount, stockAmount, minAmount, maxAmount);
    }

    public final BatchRepository getBatchRepository() {
        return batchRepository;
    }

    public final DocumentSource getDocumentProvider() {
        return documentProvider;
    }

    @Nullable
    public final String getItemCode() {
        return itemCode;
    }

    /**
     * Exposes the mutable holder typed as read-only LiveData so only this view model posts values.
     */
    public final LiveData<BatchSubject> getBatches() {
        return batches;
    }

    @NonNull
    public final LiveData<List<RequisitionItem>> getRequisitionItems() {
        return requisitionItems;
    }

    @NonNull
    public final ProductDataSource getProductRepository() {
        return productRepository;
    }

}
