/*
 * Loads one warehouse place with its lots for a detail screen and exposes them through LiveData
 * and a list adapter. The place's warehouse is observed continuously into warehouseLive. reload
 * fetches the place object once, posts it to placeObjectLive, pairs each lot with a product looked
 * up by mat on the computation scheduler, and hands the list to the adapter on the main thread.
 * stateLive is Disabled while loading and then shows either the result state or the error state.
 * Calling reload again cancels the load still in flight before starting a new one.
 */
package app.inventory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.document.ProductRepository
import app.extensions.ActivityComponent
import app.list.Diffable
import app.list.FixedSpanList
import app.list.ItemEventAdapter
import app.registry.ProviderFactory
import app.util2.ViewState
import logging.Logger2
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import sk.seldanex.sklad.R
import sk.seldanex.sklad.model.LotObject
import sk.seldanex.sklad.model.PlaceObject
import sk.seldanex.sklad.model.Product
import sk.seldanex.sklad.model.Warehouse
import sk.seldanex.sklad.model.WarehousePlace
import sk.seldanex.sklad.warehouseplaces.WarehousePlaceDetailActivity
import repository.WarehouseRepository

class WarehousePlaceDetailViewModel(
        repository: WarehouseRepository,
        private val providerFactory: ProviderFactory,
        private val productProvider: ProductRepository,
        val place: WarehousePlace
) : ViewModel() {
    private val subscriptions = CompositeSubscription()
    /**
     * Holds only the current load, so reload can cancel it without touching the warehouse stream.
     */
    private val reloadSubscriptions = CompositeSubscription()

    /**
     * Backing list for adapter; showLots replaces its contents, and each row uses view_wp_item.
     */
    private val fixedAdapter = FixedSpanList<ExtendedLotObject>(emptyList(), R.layout.view_wp_item)
    val adapter = ItemEventAdapter(fixedAdapter)

    val warehouseLive = MutableLiveData<Warehouse>()
    val placeObjectLive = MutableLiveData<PlaceObject>()
    /**
     * Starts Disabled, which is the same state reload posts when a load begins.
     */
    val stateLive = MutableLiveData<ViewState>(ViewState.Disabled.INSTANCE)

    init {

        Logger2.debug("WPDVM:init place=${place.id}")

        // Nesting means clearing subscriptions in onCleared also cancels an unfinished reload.
        subscriptions.add(reloadSubscriptions)

        // No scheduler is applied, so postValue is used to accept emissions on whatever thread the
        // repository uses.
        subscriptions.add(
                repository.observeWarehouse(place.warehouseId)
                        .doOnNext { Logger2.debug("WPDVM:warehouse:next $it") }
                        .subscribe { warehouseLive.postValue(it) }
        )

        reload()
    }

    /**
     * One product lookup per lot, in list order; the wrapper keeps the result, and its type allows
     * null.
     */
    private fun toItems(list: List<LotObject>): List<ExtendedLotObject> {
        return list.map { ExtendedLotObject(it, productProvider.findProductByMat(it.mat)) }
    }

    override fun onCleared() {
        subscriptions.clear()

        super.onCleared()
    }

    fun reload() {
        Logger2.debug("WPDVM:reload place=${place.id}")

        // Drops the previous load so an older result cannot overwrite a newer one.
        reloadSubscriptions.clear()
        reloadSubscriptions.add(
                providerFactory.placeRepository.findPlace(place.id)
                        .doOnSubscribe { stateLive.postValue(ViewState.Disabled.INSTANCE) }
                        .doOnSuccess { Logger2.debug("WPDVM:info:loaded $it") }
                        .doOnSuccess { placeObjectLive.postValue(it) }
                        .observeOn(Schedulers.computation())
                        .map { mapLots(it) }
                        .doOnSuccess { Logger2.info("WPDVM:data loaded ${it.size} objects") }
                        .doOnError { Logger2.error(it, "WPDVM:load:error") }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { showLots(it) },
                                { showLoadError(it) }
                        )
        )
    }

    private fun mapLots(placeObject: PlaceObject): List<ExtendedLotObject> {
        return toItems(placeObject.lotList)
    }

    private fun showLots(list: List<ExtendedLotObject>) {
        fixedAdapter.setItems(list)

        // An empty list maps to Enabled and a non-empty one to Idle; for example 0 lots gives
        // Enabled and 3 lots gives Idle.
        stateLive.postValue(if (list.isEmpty()) ViewState.Enabled.INSTANCE else ViewState.Idle.INSTANCE)
    }

    private fun showLoadError(it: Throwable) {
        // The error was already logged in doOnError, so here only the state changes.
        stateLive.postValue(ViewState.Pending.INSTANCE)
    }

    /**
     * Builds the view model from the activity component, taking the place from the serializable
     * "PLACE" extra.
     */
    class Factory(activity: WarehousePlaceDetailActivity) : ViewModelProvider.Factory {
        private val component = ActivityComponent.from(activity)
        private val intent = activity.intent

        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                WarehousePlaceDetailViewModel(
                        repository = component.warehouseRepository,
                        providerFactory = component.providerFactory,
                        productProvider = component.productRepository,
                        place = intent.getSerializableExtra("PLACE") as WarehousePlace
                ) as T
    }

    /**
     * Pairs a lot with its looked-up product so a row can show both.
     */
    class ExtendedLotObject(
        val lotObject: LotObject,
        val product: Product?
    ) : Diffable<ExtendedLotObject> {

        /**
         * Diffing looks only at lotObject, so a change in product alone does not count as changed
         * content.
         */
        override fun areContentsTheSame(other: ExtendedLotObject): Boolean {

            return this.lotObject.areContentsTheSame(other.lotObject)

        }

        override fun equalsItem(other: ExtendedLotObject): Boolean {

            return this.lotObject.equalsItem(other.lotObject)

        }

        /**
         * Unlike the diff methods, equality compares both the lot and the product.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExtendedLotObject) return false

            if (lotObject != other.lotObject) return false
            if (product != other.product) return false

            return true
        }

        override fun hashCode(): Int {
            var result = lotObject.hashCode()
            // Combines both fields to stay consistent with equals, and a null product contributes
            // 0.
            result = 31 * result + (product?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {

            return "ExtendedLotObject(lotObject=$lotObject, product=$product)"

        }

    }
}
