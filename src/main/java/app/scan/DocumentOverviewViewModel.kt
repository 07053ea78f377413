/*
 * Turns a stream of scanned item groups into a filtered, sorted, searchable list of overview items
 * for one document, and turns list taps into actions. Search text, the chosen comparator and the
 * upstream groups are combined so that a change to any of them recomputes the whole list. Sorting
 * and filtering happen in filterGroups, then OverviewTransformer converts the result into display
 * items on the computation scheduler. The nested Factory reads the fragment arguments written by
 * createArguments and borrows the groups stream from a DocumentDetailViewModel obtained through
 * the hosting activity.
 */
package app.scan

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.batch2.OverviewTransformer
import app.component.AppComponent
import app.document.ProductRepository
import app.extensions.ActivityComponent
import app.extensions.createViewModel
import app.inventory.AdapterPlace
import app.list.FixedSpanList
import app.list.ItemEventAdapter
import app.list.ItemEventAdapter.ItemEvent
import logging.Logger2
import app.registry.ProviderFactory
import app.util2.FeedbackUtils.splitWords
import app.settings2.AppPreferences
import app.sorting.ItemGroupComparator
import app.sorting.PriorityAscComparator
import repository.WarehouseRepository
import rx.Observable
import rx.Single
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription
import sk.seldanex.sklad.R
import sk.seldanex.sklad.documents.ScannedItemFilter
import sk.seldanex.sklad.model.PlaceObject
import sk.seldanex.sklad.model.ScannedItemGroup
import sk.seldanex.sklad.model.ScannedItemIdentifier
import sk.seldanex.sklad.model.lists.OverviewItem
import sk.seldanex.sklad.model.lists.OverviewItem.EventType

class DocumentOverviewViewModel(
    groupsObservable: Observable<List<ScannedItemGroup>>,
    private val providerFactory: ProviderFactory,
    private val warehouseRepository: WarehouseRepository,
    private val productProvider: ProductRepository,
    private val preferences: AppPreferences,
    val docId: Long,
    val filter: ScannedItemFilter,
) : ViewModel() {
    private val subscriptions = CompositeSubscription()
    /**
     * Seeded with an empty query so combineLatest can emit before the user types anything.
     */
    private val searchQuery: BehaviorSubject<String> = BehaviorSubject.create("")
    /**
     * Seeded with PriorityAscComparator (status order) for the same reason; pushing a new comparator re-sorts the
     * current groups.
     */
    val sortStrategy: BehaviorSubject<ItemGroupComparator> =
        BehaviorSubject.create<ItemGroupComparator>(PriorityAscComparator())

    /**
     * combineLatest emits only once all three sources have produced a value, and then again on
     * every later emission from any of them.
     */
    private val groups: Observable<List<ScannedItemGroup>> =
        Observable.combineLatest(
            searchQuery,
            sortStrategy,
            groupsObservable,
            { search, order, grouped -> filterGroups(search, order, grouped) }
        )
        .doOnNext(this::logGroupsNext)

    /**
     * The first transformer flag is true only for ONLY_CURRENT, and the lambda reads the
     * alternative-units preference each time it is invoked rather than once here.
     */
    private val filteredGroups: Observable<List<OverviewItem>> = groups
        .observeOn(Schedulers.computation())
        .compose(
            OverviewTransformer(
                filter == ScannedItemFilter.ONLY_CURRENT,
                true,
                { preferences.showAlternativeUnits.get() },
                "DocOverview-filter-$filter"
            )
        )
        .doOnNext(this::logDataNext)

    // GROUP OVERVIEW ADAPTER
    val source = FixedSpanList(
        emptyList<OverviewItem>(),
        R.layout.view_itemgroup
    )
    val itemAdapter: ItemEventAdapter<OverviewItem> = ItemEventAdapter(source)

    init {
        Logger2.debug("DOVM:init:docId=$docId:filter=$filter")
    }

    // ObservableSource
    /**
     * Filtered items ready to be displayed in list.
     */
    fun getData(): Observable<List<OverviewItem>> = filteredGroups

    private fun logDataNext(list: List<OverviewItem>) {
        Logger2.debug("DOVM:data:next [docId=$docId;filter=$filter]")
    }

    /**
     * Copies the incoming list before sorting, then keeps a group only if it passes both the
     * document filter and the search words from splitWords.
     */
    private fun filterGroups(
        s: String,
        sortOrder: ItemGroupComparator,
        list: List<ScannedItemGroup>
    ): List<ScannedItemGroup> {

        val ss = splitWords(s)
        val sequence = ArrayList(list).asSequence()
        return sequence
            .sortedWith(sortOrder)
            .filter {
                filter.predicate(it)
            }.filter {
                it.searchContains(ss)
            }.toList()
    }

    private fun logGroupsNext(list: List<ScannedItemGroup>) {
        Logger2.debug("DOVM:groups:next [docId=$docId;filter=$filter]")
    }

    // PRIVATE
    private fun logEvent(event: ItemEvent<OverviewItem>) {
        Logger2.debug("DOVM:event:$event")
    }

    /**
     * The cast throws if the adapter reports a type other than EventType, and both branches throw
     * if the event carries no data.
     */
    private fun mapEvent(event: ItemEvent<OverviewItem>): Action2 {
        return when (event.type as EventType) {
            EventType.Click ->
                Action2.OpenDetail(item = event.data!!)
            EventType.LongTap -> {
                Action2.ShowDialog(item = event.data!!)
            }
        }
    }

    /**
     * Produces one AdapterPlace per lot, so two places with three lots and zero lots give three
     * entries, and a place with no lots adds nothing. Each entry does its own product and
     * warehouse lookup.
     */
    private fun buildLots(list: List<PlaceObject>): List<AdapterPlace> {
        return list.flatMap { place ->
            place.lotList.map { it ->
                AdapterPlace(
                    place,
                    it,
                    productProvider.findProductByMat(it.mat),
                    warehouseRepository.findWarehouse(it.warehouseId)
                )
            }
        }
    }

    // PUBLIC
    fun setSearchQuery(value: String) {
        searchQuery.onNext(value)
    }

    override fun onCleared() {
        subscriptions.clear()
        super.onCleared()
    }

    /**
     * The lot lookups in buildLots run inside map, on whatever thread the repository Single emits
     * on.
     */
    fun findPlaces(identifier: ScannedItemIdentifier): Single<List<AdapterPlace>> {
        return providerFactory
            .placeRepository
            .findPlacesByIds(null, identifier.value)
            .map { it ->
                buildLots(it)
            }
    }

    /**
     * Each call builds a new chain over the adapter's event stream; events are logged before
     * mapping, so an event that makes mapEvent throw is still logged.
     */
    fun getOnAdapterEvent(): Observable<Action2> {
        return itemAdapter
            .onItemEvent()
            .doOnNext(this::logEvent)
            .map(this::mapEvent)
    }

    // ACTIONS
    sealed class Action2 {
        /**
         * Both actions carry the tapped item, so callers can read it without checking the subtype.
         */
        abstract val item: OverviewItem

        data class OpenDetail(override val item: OverviewItem) : Action2()
        data class ShowDialog(override val item: OverviewItem) : Action2()
    }

    /**
     * All argument reading happens in init, so building the Factory fails at once if the fragment
     * has no arguments.
     */
    class Factory(fragment: Fragment) : ViewModelProvider.Factory {
        private val scope: AppComponent
        private val viewModel: DocumentDetailViewModel
        private val docId: Long
        private val filter: ScannedItemFilter

        init {
            this.scope = ActivityComponent.from(fragment)
            val arguments = fragment.requireArguments()
            // A missing id falls back to -1.
            this.docId = arguments.getLong("ARG_ID", -1)
            // Casting a missing or non-filter value throws, so the arguments must come from
            // createArguments.
            this.filter = arguments.getSerializable("ARG_FILTER") as ScannedItemFilter
            // The detail view model is obtained through the activity, and its groups stream
            // becomes this view model's input.
            val factory = DocumentDetailViewModel.Factory(scope, docId)
            viewModel = fragment.requireActivity().createViewModel(factory).get(DocumentDetailViewModel::class.java)
        }

        /**
         * The unchecked cast always returns a DocumentOverviewViewModel, whatever modelClass is
         * requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DocumentOverviewViewModel(
                viewModel.groups,
                scope.providerFactory,
                scope.warehouseRepository,
                scope.productRepository,
                scope.appPreferences,
                docId,
                filter
            ) as T
        }
    }

    companion object {
        /**
         * The keys must match those read in Factory's init.
         */
        fun createArguments(id: Long, filter: ScannedItemFilter): Bundle {
            val b = Bundle()
            b.putSerializable("ARG_FILTER", filter)
            b.putLong("ARG_ID", id)
            return b
        }
    }
}
