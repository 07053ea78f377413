/*
 * Shows the active batches of one document type as a list, limited to either internal orders or
 * every other direction. Batches from BatchRepository are narrowed by the direction filter, turned
 * into view models with their warehouses looked up, then narrowed again by the warehouse the host
 * handler reports as selected, and finally submitted to the list on the main thread. Taps from the
 * adapter either open the batch detail through the handler or ask for delete confirmation. Both
 * streams are subscribed in onResume.
 */
package sk.seldanex.sklad.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.list.FixedSpanList
import app.list.ItemEventAdapter
import alert.AlertBuilder
import app.activity.inject.BaseBindingFragment
import app.batch3.BatchRepository
import app.binding.BatchListFragmentBinding
import app.component.AppComponent
import app.extensions.setVisible
import extensions.showNegativeButton
import extensions.showPositiveButton
import app.util2.LocaleFormatter
import javax.inject.Inject
import logging.Logger2
import dialog.MessageDialog
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import app.obderen.TopScrollable
import sk.seldanex.sklad.R
import sk.seldanex.sklad.batch.list.BatchAction
import sk.seldanex.sklad.model.Batch
import sk.seldanex.sklad.model.Warehouse
import sk.seldanex.sklad.model.enums.EBatchDirection
import sk.seldanex.sklad.model.enums.EDocType
import sk.seldanex.sklad.model.interfaces.BatchListActions
import repository.WarehouseRepository

class ActiveBatchListFragment : BaseBindingFragment<BatchListFragmentBinding, BatchListActions>(), TopScrollable {

    companion object {

        /**
         * Stores the type and filter under the keys that docType and directionFilter read back
         * lazily; the filter defaults to REGULAR.
         */
        fun newInstance(type: EDocType, filter: DirectionFilter = DirectionFilter.REGULAR): ActiveBatchListFragment {
            return ActiveBatchListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("ARG_TYPE", type)
                    putSerializable("ARG_DIR", filter)
                }
            }
        }

    }

    /**
     * requireArguments throws and the cast fails if the fragment was built without newInstance
     * arguments.
     */
    private val docType by lazy {
        requireArguments().getSerializable("ARG_TYPE") as EDocType
    }
    private val directionFilter by lazy {
        requireArguments().getSerializable("ARG_DIR") as DirectionFilter
    }
    /**
     * The row layout follows the filter, so INTERNAL rows use view_internal_batch and REGULAR rows
     * use view_batch.
     */
    private val listAdapter by lazy { FixedSpanList<BatchViewModel>(directionFilter.layoutId) }
    private val adapter by lazy { ItemEventAdapter(listAdapter) }

    @Inject
    lateinit var batchRepository: BatchRepository
    @Inject
    lateinit var warehouseRepository: WarehouseRepository
    @Inject
    lateinit var alertBuilder: AlertBuilder

    override fun scrollToTop() {
        binding.list.scrollToPosition(0)
    }

    override fun bindViews(component: AppComponent) {
        component.inject(this)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean)
            = BatchListFragmentBinding.inflate(inflater, container, attachToParent)

    override fun onResume() {
        super.onResume()
        addSubscription(adapter.onItemEvent()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ event ->
                    val item = event.item
                    val action = event.action
                    // Events without an item, and actions other than SHOW_DETAIL and DELETE, are
                    // ignored.
                    when {
                        null != item -> when (action) {
                            BatchAction.SHOW_DETAIL -> handler.onItemClick(item.batchId)
                            BatchAction.DELETE -> confirmDelete(item)
                            else -> Unit
                        }
                    }
                }, {
                    Logger2.error(it, "Batch event error")
                }))
        // A new batch list rebuilds every view model and, through switchMap, drops the previous
        // warehouse subscription. The warehouse filter therefore always applies to the latest
        // list, and each new warehouse selection re-filters that list without reloading it.
        addSubscription(batchRepository.observeBatches(false, docType)
                .map { list -> list.map { it.batch } }
                .map { list -> list.filter { b -> directionFilter.predicate(b.direction) } }
                .map(::buildViewModels)
                .switchMap(::observeFilteredBatches)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { Logger2.debug("ABLF:batchlist:next count=${it.size}") }
                .doOnNext { binding.batchListEmptyState.setVisible(it.isEmpty()) }
                .subscribe({ data ->
                    listAdapter.submitList(data)
                }, {
                    Logger2.error(it, "Error loading active batches")
                    // After an error the stream ends, so no further updates arrive until the next
                    // onResume subscribes again.
                    handler.onError(it)
                }))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = this@ActiveBatchListFragment.adapter
        }
    }

    /**
     * Warehouse lookups run once per batch on every emission. A batch without a date keeps a null
     * date string rather than a formatted one.
     */
    private fun buildViewModels(list: List<Batch>): List<BatchViewModel> {
        return list.map {
            BatchViewModel(
                    it,
                    it.id,
                    it.name,
                    it.direction,
                    it.date?.let(LocaleFormatter::formatDate),
                    warehouseRepository.findWarehouse(it.warehouse),
                    warehouseRepository.findWarehouse(it.warehouse2)
            )
        }
    }

    // Without a selected warehouse the list is passed through unfiltered
    private fun observeFilteredBatches(list: List<BatchViewModel>): Observable<List<BatchViewModel>> {
        // Matching uses only the primary warehouse. With selected id 5, batches whose warehouse
        // has id 5 stay, while batches whose warehouse lookup returned null are dropped.
        return handler.observeSelectedWarehouse()
                .map { warehouseId ->
                    warehouseId?.let { id ->
                        list.filter { it.warehouse?.id == id }
                    }
                            ?: list
                }
    }

    private fun confirmDelete(viewModel: BatchViewModel) {
        alertBuilder.builder(requireContext())
                .setTitle(R.string.warning)
                .setMessage(R.string.batch__remove_prompt)
                .showPositiveButton(R.string.delete, {
                    // Runs only when the positive button is chosen. It passes the batch with the
                    // value 2 to insertBatches, then shows the removed message.
                    batchRepository.insertBatches(2, viewModel.batch)
                    MessageDialog(requireActivity()).setMessage(R.string.entry_removed).show()
                })
                .showNegativeButton(R.string.item_keep)
                .show()
    }

    data class BatchViewModel(
            val batch : Batch,
            val batchId: Long,
            val batchName: String,
            val direction: EBatchDirection,

            val date: String?,

            val warehouse: Warehouse?,
            val transferWarehouse: Warehouse?
    )

    enum class DirectionFilter(
            @LayoutRes internal val layoutId: Int,
            val predicate: (EBatchDirection) -> Boolean
    ) {
        /**
         * REGULAR accepts every direction except INTERNALORDER and INTERNAL accepts only that one,
         * so each batch appears under exactly one filter.
         */
        REGULAR(R.layout.view_batch, { it != EBatchDirection.INTERNALORDER }),
        INTERNAL(R.layout.view_internal_batch, { it == EBatchDirection.INTERNALORDER })
    }
}
