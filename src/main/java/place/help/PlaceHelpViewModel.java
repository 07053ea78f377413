/*
 * Drives the place-help screen: it optionally loads a batch, looks up a scanned item in it, then
 * exposes a paged flow of warehouse places through a LiveData state. The constructor starts
 * loadBatch at once, which either subscribes to the repository's batch stream or goes straight to
 * loadPlaces with no batch, and loadPlaces posts Ready holding the flow. Failures from the batch
 * stream or from a data source's callback post Error instead. The nested Factory reads the ids
 * from the activity intent, and its Companion writes them, with -1 standing for an absent id.
 */
package place.help;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import java.util.Objects;

import kotlinx.coroutines.flow.Flow;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BatchSubject;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.WarehousePlace;
import sk.seldanex.sklad.places.PlaceHelpActivity;

import androidx.paging.CachedPagingDataKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;

import logging.Logger2;

import app.extensions.ActivityComponent;

import kotlin.Unit;

import app.component.AppComponent;

import app.batch3.BatchRepository;

public final class PlaceHelpViewModel extends ViewModel {
    private final BatchRepository batchRepository;
    private final PlaceHelpDataSource.Factory placeHelpSourceFactory;
    private final Long batchId;
    private final Long itemId;
    private final CompositeSubscription subscriptions;
    /**
     * Starts as Initial; later values come through postValue, so observers receive them
     * asynchronously on the main thread even when posted from it.
     */
    private final MutableLiveData<PlaceHelpState> state;
    private final int warehouseId;

    public PlaceHelpViewModel(BatchRepository batchRepository, PlaceHelpDataSource.Factory placeHelpSourceFactory, int warehouseId, Long batchId, Long itemId) {
        super();
        this.batchRepository = batchRepository;
        this.placeHelpSourceFactory = placeHelpSourceFactory;
        this.warehouseId = warehouseId;
        this.batchId = batchId;
        this.itemId = itemId;
        this.subscriptions = new CompositeSubscription();
        this.state = new MutableLiveData<>(PlaceHelpState.Initial.INSTANCE);
        Logger2.d("PHVM:initialize warehouseId=" + warehouseId + ",batchId=" + batchId + ",itemId=" + itemId);
        loadBatch();
    }

    public final MutableLiveData<PlaceHelpState> getState() {
        return this.state;
    }

    private final void loadPlaces(BatchSubject batch) {
        final ScannedItem item;
        // The item is looked up only when both an item id and a batch exist; for example, itemId 7
        // with no batch id still gives the source a null item.
        if (this.itemId != null && batch != null) {
            item = batch.getItemById(this.itemId);
        } else {
            item = null;
        }

        // Pages hold 100 places, loading starts within 100 of an edge, and placeholders are off.
        // The Pager calls the lambda for every new paging source, including after invalidation, so
        // each one gets the same batch and item. cachedIn ties the cache to viewModelScope, so
        // later collectors reuse loaded pages until the ViewModel is cleared.
        Flow flow = CachedPagingDataKt.cachedIn(
                new Pager(
                        new PagingConfig(100, 100, false),
                        () -> placeHelpSourceFactory.create(warehouseId, batch, item, throwable -> {
                            // The data source reports failures through this callback, which turns
                            // the screen state into Error.
                            state.postValue(new PlaceHelpState.Error(throwable));
                            return Unit.INSTANCE;
                        })).getFlow()
                , ViewModelKt.getViewModelScope(this)
        );
        Logger2.d("PHVM:ready warehouseId=" + this.warehouseId + ",batchId=" + this.batchId + ",itemId=" + this.itemId);
        this.state.postValue(new PlaceHelpState.Ready(flow));
    }

    private final void loadBatch() {
        Long batchId = this.batchId;
        if (batchId != null) {
            // take(1) uses only the first batch the repository emits and then unsubscribes, so
            // later batch changes do not rebuild the pager; the load runs on a new thread and
            // loadPlaces runs on the main thread.
            this.subscriptions.add(
                    this.batchRepository.observeBatch(batchId)
                            .subscribeOn(Schedulers.newThread())
                            .doOnNext( batch -> {
                                Logger2.d("PHVM:getBatch:next [" + this.batchId + "]");
                            })
                            .take(1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(batch -> loadPlaces(batch),
                                    throwable -> state.postValue(new PlaceHelpState.Error(throwable)))
            );
        } else {
            // Without a batch id the places load at once, still inside the constructor, with no
            // batch or item.
            this.loadPlaces((BatchSubject)null);
        }

    }

    @Override
    protected void onCleared() {
        // Unsubscribes any batch load still pending so its result cannot post into a cleared
        // ViewModel.
        this.subscriptions.clear();
        super.onCleared();
    }

    /**
     * Each call runs loadBatch again and adds its subscription to the same composite; with a batch
     * id, a new Ready with a new pager is posted once the batch arrives.
     */
    public final void reinitialize() {
        Logger2.d("PHVM:reinitialize warehouseId=" + this.warehouseId + ",batchId=" + this.batchId + ",itemId=" + this.itemId);
        this.loadBatch();
    }

    /**
     * The private constructor leaves the nested Initial, Ready and Error as the only possible
     * states.
     */
    public abstract static class PlaceHelpState {
        private PlaceHelpState() {
        }

        public static final class Initial extends PlaceHelpState {
            public static final Initial INSTANCE = new Initial();

            private Initial() {
                super();
            }
        }

        /**
         * Equality and hash code follow the wrapped flow, so two Ready states are equal only when
         * they hold equal flows.
         */
        public static final class Ready extends PlaceHelpState {
            private final Flow<PagingData<WarehousePlace>> flow;

            public Ready(Flow<PagingData<WarehousePlace>> flow) {
                super();
                this.flow = flow;
            }

            public final Flow<PagingData<WarehousePlace>> getFlow() {
                return this.flow;
            }

            @Override
            public String toString() {
                return "Ready(flow=" + this.flow + ')';
            }

            @Override
            public int hashCode() {
                return this.flow.hashCode();
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof Ready)) {
                    return false;
                } else {
                    Ready ready = (Ready)other;
                    if (!Objects.equals(this.flow, ready.flow)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }

        /**
         * Equal to another Error when the two causes are equal by Objects.equals.
         */
        public static final class Error extends PlaceHelpState {
            private final Throwable cause;

            public Error(Throwable cause) {
                super();
                this.cause = cause;
            }

            @Override
            public String toString() {
                return "Error(cause=" + this.cause + ')';
            }

            @Override
            public int hashCode() {
                return this.cause.hashCode();
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof Error)) {
                    return false;
                } else {
                    Error error = (Error)other;
                    if (!Objects.equals(this.cause, error.cause)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
    }

    public static final class Factory implements ViewModelProvider.Factory {
        public static final Companion Companion = new Companion();
        private final AppComponent component;
        private final int warehouseId;
        private final Long batchId;
        private final Long itemId;

        /**
         * A missing WAREHOUSE_ID defaults to -1 and is kept as is; a missing BATCH_ID or ITEM_ID
         * gives -1, which becomes null, while a value such as 42 stays 42.
         */
        public Factory(PlaceHelpActivity activity) {
            this.component = ActivityComponent.from(activity);
            this.warehouseId = activity.getIntent().getIntExtra("WAREHOUSE_ID", -1);
            long batch = activity.getIntent().getLongExtra("BATCH_ID", -1L);
            // negative extras mean that no id was passed
            this.batchId = batch >= 0L ? batch : null;
            long item = activity.getIntent().getLongExtra("ITEM_ID", -1L);
            this.itemId = item >= 0L ? item : null;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Every ViewModel this Factory creates gets the ids that were read once, when the
            // Factory was built.
            return (T) new PlaceHelpViewModel(component.getBatchRepository(), component.getPreferencesComponent(), warehouseId, batchId, itemId);
        }

        public static final class Companion {
            private Companion() {
            }

            /**
             * Writes the inverse of what Factory reads: a null batchId or itemId is stored as -1L
             * so it reads back as null, while a batchId of 5 is stored as 5L.
             */
            public final Intent putPlaceHelpExtras(Intent intent, int warehouseId, Long batchId, Long itemId) {
                Intent result = intent.putExtra("WAREHOUSE_ID", warehouseId)
                        .putExtra("BATCH_ID", batchId != null ? (long)batchId : -1L)
                        .putExtra("ITEM_ID", itemId != null ? (long)itemId : -1L);
                return result;
            }
        }
    }
}
