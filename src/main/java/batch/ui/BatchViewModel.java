/*
 * Holds the choices a user makes for one batch (direction, mode, warehouse and truck number) and
 * writes them back on submit. The constructor picks its data source from sourceMode: 2 reads the
 * first emission of a document, and any other value reads the first emission of a batch. Each
 * loader copies the stored values, narrows the allowed directions and modes, and runs
 * applyDefaults to settle warehouse, mode and direction against the saved preferences. It then
 * publishes the loaded subject and its invalid items and stores a submitAction closure, which
 * submit() later runs to write the choices back.
 */
package batch.ui;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.component.AppComponent;
import app.batch3.BatchRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.Iterator;
import java.util.List;

import repository.DocumentRepository;
import repository.WarehouseRepository;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BatchSubject;
import rx.subjects.BatchSubjectExtensionsKt;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.AppSettings;
import sk.seldanex.sklad.model.Document;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.Warehouse;
import sk.seldanex.sklad.model.enums.EBatchDirection;
import sk.seldanex.sklad.model.enums.EBatchMode;

import logging.Logger2;

public final class BatchViewModel extends ViewModel {
    private final WarehouseRepository warehouseRepository;
    private final AppSettings preferenceSettings;
    /**
     * Selects the data source: 2 means a document, 3 is reported by isTransferMode, and any other
     * value loads a plain batch.
     */
    private final int sourceMode;
    private final long batchId;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private EBatchDirection direction;
    /**
     * Stays true unless a loaded document's batch subject reports that it is incomplete; batch
     * loads never change it.
     */
    private boolean complete = true;
    private List<EBatchDirection> allowedDirections = CollectionsKt.emptyList();
    private List<EBatchMode> allowedModes = CollectionsKt.emptyList();
    private List<Warehouse> warehouses = CollectionsKt.emptyList();
    private boolean warehouseMatched = true;
    private EBatchMode mode = EBatchMode.Riadna;
    /**
     * -1 means no warehouse is chosen. applyDefaults resolves it to a real id, or leaves -1 when
     * the repository lists no warehouses.
     */
    private int warehouseId = -1;
    /**
     * Null until a load completes; each loader replaces it with a closure that copies the current
     * choices into the loaded object.
     */
    private Function0<Unit> submitAction;
    /**
     * Starts at 0. loadDocument posts the next truck number, and incrementTruck and decrementTruck
     * step it.
     */
    private final MutableLiveData<Integer> truckLiveData = new MutableLiveData<>(0);
    private final MutableLiveData<Boolean> truckEnabledLiveData = new MutableLiveData<>(Boolean.FALSE);
    private final MutableLiveData<List<ScannedItem>> invalidItemsLiveData = new MutableLiveData<>(CollectionsKt.emptyList());
    /**
     * A PublishSubject does not replay, so only subscribers present when a load finishes receive
     * the loaded subject.
     */
    private final PublishSubject<BatchSubject> batchSubjects;

    public BatchViewModel(final BatchRepository batchRepository,
                          final DocumentRepository documentRepository,
                          final WarehouseRepository warehouseRepository,
                          final AppSettings preferenceSettings,
                          final int sourceMode,
                          final long batchId) {
        PublishSubject<BatchSubject> subject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject, "create()");
        batchSubjects = subject;
        this.warehouseRepository = warehouseRepository;
        this.preferenceSettings = preferenceSettings;
        this.sourceMode = sourceMode;
        this.batchId = batchId;
        Logger2.d("SBDVM:lookup:batchId=" + batchId + ";batchMode=" + sourceMode);
        final Observable observable;
        final Action1 action;
        // Only the first emission is taken, so later changes to the stored record do not overwrite
        // choices the user has already made.
        if (this.isDocumentMode()) {
            observable = documentRepository.observeDocument(batchId).take(1);
            action = new Action1<Document>() {
                private final void handleDocument(Document item) {
                    BatchViewModel.this.loadDocument(item);
                }

                public void call(Document document) {
                    this.handleDocument(document);
                }
            };
        } else {
            // Every sourceMode other than 2, including transfer mode 3, loads through the batch
            // repository.
            observable = batchRepository.observeBatch(batchId).take(1);
            action = new Action1<BatchSubject>() {
                private final void handleBatchSubject(BatchSubject it) {
                    BatchViewModel.this.loadBatchSubject(it);
                }

                public void call(BatchSubject batchSubject) {
                    this.handleBatchSubject(batchSubject);
                }
            };
        }
        // The subscription is kept so that onCleared can cancel a lookup that has not answered
        // yet.
        this.subscriptions.add(observable.subscribe(action));
    }

    @Override
    protected void onCleared() {
        // Unsubscribes before the superclass cleanup, so the loader callback cannot run on a
        // cleared model.
        this.subscriptions.clear();
        super.onCleared();
    }

    private final int getTruckValue() {
        Integer value = this.truckLiveData.getValue();
        return value != null ? value.intValue() : 0;
    }

    // Picks the warehouse, mode and direction, falling back to the saved preferences.
    private final void applyDefaults() {
        this.warehouses = warehouseRepository.getWarehouses();
        int warehouseIndex = -1;
        // First choice is the warehouse id already set by a loader or by setWarehouseId. The index
        // is the list position whose id equals it.
        if (warehouseId != -1) {
            Iterable warehouseList = this.warehouses;
            Iterator iterator = warehouseList.iterator();
            int index;
            for (index = 0; iterator.hasNext(); ++index) {
                Object next = iterator.next();
                Warehouse it = (Warehouse) next;
                if (it.getId() == this.getWarehouseId()) {
                    warehouseIndex = index;
                    break;
                }
            }

            // warehouseMatched is reassigned only when an explicit id was set; otherwise it keeps
            // its previous value.
            this.warehouseMatched = warehouseIndex == -1;
        }

        if (warehouseIndex == -1) {
            final int savedWarehouse = preferenceSettings.getLastWarehouse();
            Iterable warehouseList = this.warehouses;
            Iterator iterator = warehouseList.iterator();
            int index;
            for (index = 0; iterator.hasNext(); ++index) {
                Object next = iterator.next();
                Warehouse it = (Warehouse) next;
                if (it.getId() == savedWarehouse) {
                    warehouseIndex = index;
                    break;
                }
            }
        }

        // Example with warehouse ids [5, 9]: a set id 9 gives index 1. An id 7 falls through to
        // the saved warehouse, and if that is absent too, index 0 gives id 5.
        if (warehouseIndex == -1) {
            warehouseIndex = 0;
        }

        // An empty list leaves warehouseId at -1 instead of reading position 0.
        Warehouse warehouse = !warehouses.isEmpty() ? warehouses.get(warehouseIndex) : null;
        this.warehouseId = warehouse != null ? warehouse.getId() : -1;
        // A batch load outside transfer leaves this list empty, so Riadna and Kontrola become the
        // defaults.
        if (this.allowedModes.isEmpty()) {
            this.allowedModes = CollectionsKt.listOf(new EBatchMode[]{EBatchMode.Riadna, EBatchMode.Kontrola});
        }

        // The mode is always recomputed: the saved mode when it is allowed, otherwise the first
        // allowed mode. The Riadna fallback applies only to an empty list, which the step above
        // rules out.
        EBatchMode savedMode = preferenceSettings.getLastBatchMode();
        if (this.allowedModes.contains(savedMode)) {
            mode = savedMode;
        } else {
            mode = CollectionsKt.getLastIndex(allowedModes) != -1 ? allowedModes.get(0) : EBatchMode.Riadna;
        }

        // Direction is filled in only when it is unset or OTHER. It takes the saved direction if
        // allowed, otherwise the first allowed one, otherwise OUT.
        if (this.direction == null || this.direction == EBatchDirection.OTHER) {
            EBatchDirection savedDirection = preferenceSettings.getLastDirection();
            if (!this.allowedDirections.contains(savedDirection)) {
                savedDirection = CollectionsKt.getLastIndex(allowedDirections) != -1 ? allowedDirections.get(0) : EBatchDirection.OUT;
            }

            this.direction = savedDirection;
        }

    }

    public final boolean isDocumentMode() {
        return sourceMode == 2;
    }

    public final boolean isTransferMode() {
        return sourceMode == 3;
    }

    public final boolean isTruckEnabled() {
        Boolean value = this.truckEnabledLiveData.getValue();
        return value != null ? value.booleanValue() : false;
    }

    public final boolean isComplete2() {
        return complete;
    }

    public final void setDirection(final EBatchDirection direction) {
        this.direction = direction;
    }

    public final void setMode(final EBatchMode mode) {
        Intrinsics.checkNotNullParameter(mode, "<set-?>");
        this.mode = mode;
    }

    public final void setWarehouseId(final int warehouseId) {
        this.warehouseId = warehouseId;
    }

    /**
     * Never goes below 1; from the initial value 0 it gives max(1, -1) = 1.
     */
    public final void decrementTruck() {
        this.truckLiveData.setValue(Math.max(1, this.getTruckValue() - 1));
    }

    /**
     * Throws when no direction was loaded or chosen. Otherwise it writes the choices back through
     * submitAction, which is skipped if no load has finished, and returns an Intent carrying the
     * batch id.
     */
    public final Intent submit() {
        if (direction == null) {
            throw new IllegalArgumentException("Cannot submit batch without direction".toString());
        } else {
            if (this.submitAction != null) {
                this.submitAction.invoke();
            }
            return (new Intent()).putExtra("RESULT_BATCH_ID", batchId);
        }
    }

    @NonNull
    public final List<EBatchDirection> getAllowedDirections() {
        return allowedDirections;
    }

    @NonNull
    public final List<EBatchMode> getAllowedModes() {
        return allowedModes;
    }

    public final boolean isWarehouseMatched() {
        return warehouseMatched;
    }

    public final EBatchDirection getDirection2() {
        return direction;
    }

    @NonNull
    public final MutableLiveData<List<ScannedItem>> getInvalidItems() {
        return invalidItemsLiveData;
    }

    @NonNull
    public final EBatchMode getMode2() {
        return mode;
    }

    @NonNull
    public final PublishSubject<BatchSubject> getBatchSubjects() {
        return batchSubjects;
    }

    @NonNull
    public final MutableLiveData<Boolean> getTruckEnabled() {
        return truckEnabledLiveData;
    }

    @NonNull
    public final MutableLiveData<Integer> getTruckNumber() {
        return truckLiveData;
    }

    public final int getWarehouseId() {
        return warehouseId;
    }

    @NonNull
    public final List<Warehouse> getWarehouses() {
        return warehouses;
    }

    /**
     * An unset value gives 1, and the initial 0 also gives 1.
     */
    public final void incrementTruck() {
        MutableLiveData<Integer> value = this.truckLiveData;
        Integer it = value.getValue();
        value.setValue(it != null ? it.intValue() + 1 : 1);
    }

    /**
     * Copies the batch's direction, mode and warehouse, and limits the allowed directions to the
     * batch's own direction before settling defaults and publishing.
     */
    public final void loadBatchSubject(BatchSubject batchSubject) {
        Intrinsics.checkNotNullParameter(batchSubject, "batchSubject");
        direction = batchSubject.getBatch().getDirection();
        EBatchMode batchMode = batchSubject.getBatch().getMode();
        Intrinsics.checkNotNullExpressionValue(batchMode, "batchSubject.batch.mode");
        mode = batchMode;
        warehouseId = batchSubject.getBatch().getWarehouse();
        batchSubject.getBatch().getWarehouse2();

        // checkNotNull throws here when the stored batch has no direction, because the allowed
        // list is built from it.
        EBatchDirection currentDirection = direction;
        Intrinsics.checkNotNull(currentDirection);
        allowedDirections = CollectionsKt.listOf(currentDirection);
        // A transfer batch may use only the Riadna mode; for other directions the allowed modes
        // stay as they were.
        if (direction == EBatchDirection.TRANSFER) {
            allowedModes = CollectionsKt.listOf(EBatchMode.Riadna);
        }

        // Defaults run after the allowed lists are set, because they pick the mode and direction
        // from those lists.
        applyDefaults();
        batchSubjects.onNext(batchSubject);
        // postValue hands the value to the main thread later, so observers see the invalid items
        // after this method returns.
        invalidItemsLiveData.postValue(BatchSubjectExtensionsKt.getInvalidItems(batchSubject));
        // The closure captures this batchSubject. submit therefore writes into the object loaded
        // here, using the values current at submit time rather than at load time.
        submitAction = new Function0<Unit>() {
            public final void apply() {
                batchSubject.getBatch().setDirection(BatchViewModel.this.getDirection2());
                batchSubject.getBatch().setMode(BatchViewModel.this.getMode2());
                batchSubject.getBatch().setWarehouse(BatchViewModel.this.getWarehouseId());
            }

            public Unit invoke() {
                this.apply();
                return Unit.INSTANCE;
            }
        };
    }

    /**
     * Unlike a batch load, the allowed directions and modes come from the document itself, and the
     * completeness flag is taken from its batch subject.
     */
    public final void loadDocument(Document document) {
        Intrinsics.checkNotNullParameter(document, "document");
        direction = document.getBatch().getDirection();
        EBatchMode documentMode = document.getBatch().getMode();
        Intrinsics.checkNotNullExpressionValue(documentMode, "document.batch.mode");
        mode = documentMode;
        warehouseId = document.getBatch().getWarehouse();
        complete = document.getBatchSubject().isComplete();
        List allowedList = document.getAllowedDirections();
        Intrinsics.checkNotNullExpressionValue(allowedList, "document.allowedDirections");
        allowedDirections = allowedList;
        allowedList = document.getAllowedModes();
        Intrinsics.checkNotNullExpressionValue(allowedList, "document.allowedModes");
        allowedModes = allowedList;
        applyDefaults();

        MutableLiveData<Integer> truckData = truckLiveData;
        Integer lastTruck = document.getLastTruck();
        // Proposes the truck after the document's last one: a last truck of 4 gives 5, and no
        // truck yet gives 1.
        truckData.postValue(lastTruck != null ? lastTruck + 1 : 1);

        batchSubjects.onNext(document.getBatchSubject());
        invalidItemsLiveData.postValue(BatchSubjectExtensionsKt.getInvalidItems(document.getBatchSubject()));
        submitAction = new Function0<Unit>() {
            public final void apply() {
                // The truck is written only while truck entry is enabled; otherwise it is cleared
                // to null.
                document.setTruck(isTruckEnabled() ? getTruckValue() : null);
                document.getBatch().setDirection(BatchViewModel.this.getDirection2());
                document.getBatch().setMode(BatchViewModel.this.getMode2());
                // The warehouse is written to the batch subject's batch, while direction and mode
                // go to document.getBatch().
                document.getBatchSubject().getBatch().setWarehouse(BatchViewModel.this.getWarehouseId());
            }

            public Unit invoke() {
                this.apply();
                return Unit.INSTANCE;
            }
        };
    }



    /**
     * Builds the view model from the launching Intent's extras and from the component's
     * repositories and settings.
     */
    public static final class BatchViewModelFactory implements ViewModelProvider.Factory {
        private final AppComponent component;
        private final int sourceMode;
        private final long batchId;

        public BatchViewModelFactory(@NonNull final AppComponent component, @NonNull final Intent intent) {
            Intrinsics.checkNotNullParameter(component, "component");
            Intrinsics.checkNotNullParameter(intent, "intent");
            this.component = component;

            // A missing BATCH_MODE defaults to 1, which selects the batch repository; a missing
            // BATCH_ID gives -1.
            this.sourceMode = intent.getIntExtra("BATCH_MODE", 1);
            this.batchId = intent.getLongExtra("BATCH_ID", -1L);
        }

        @Override
        @NonNull
        public <T extends ViewModel> T create(@NonNull final Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // Ignores modelClass and always returns a BatchViewModel, cast unchecked to T.
            return (T) new BatchViewModel(component.getBatchRepository(), component.getDocumentRepository(), component.getWarehouseRepository(), component.getAppSettings(), this.sourceMode, this.batchId);
        }
    }
}
