/*
 * Runs a warehouse requisition screen: scanned codes, generated demand, edits, deletes and sending
 * all work on the current batch that the view model supplies. Scans, menu choices and dialog
 * results are pushed into subjects, and each time a batch arrives onBatchChanged subscribes those
 * subjects to handlers bound to that batch. The list lives in `items`, and while the activity is
 * resumed it is combined with the search query, filtered and handed to the adapter. Generating
 * demand sums the ordered amounts per material from loaded documents, compares them with the stock
 * available in one warehouse, clears the batch and adds one item per material that is short. Item
 * entry and editing happen in InputDialog, whose result comes back through onActivityResult as an
 * edit or delete event.
 */
package sk.seldanex.sklad.requisitions

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.barcode.Gs1Codec
import app.barcode.Gs1DataBuilder
import app.extensions.ActivityComponent
import extensions.showNegativeButton
import extensions.showPositiveButton
import app.list.ItemEventAdapter
import app.list.ItemListAdapter
import logging.Logger2
import rx.Observable
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.schedulers.Schedulers
import rx.subjects.BatchSubject
import rx.subjects.BehaviorSubject
import rx.subjects.ListBehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import sk.seldanex.sklad.R
import sk.seldanex.sklad.activity.BaseSkladActivity
import sk.seldanex.sklad.activity.InputDialog
import sk.seldanex.sklad.model.Document
import sk.seldanex.sklad.model.DocumentItem
import sk.seldanex.sklad.model.RequisitionItem
import sk.seldanex.sklad.model.ScannedItem
import sk.seldanex.sklad.model.WarehouseStatus
import sk.seldanex.sklad.model.enums.EProductStatus
import sk.seldanex.sklad.ui.Dropdown
import sk.seldanex.sklad.view.RequisitionItemView
import app.util2.TextChangeWatcher
import app.util2.ErrorFormatter
import app.util2.FeedbackUtils.splitWords
import app.util2.singleWithSnack
import app.util2.throttleClicks
import app.binding.DemandsBinding
import app.requisitions.RequisitionViewModel
import warehouse.ui.WarehouseDropdownKt.setupWarehouseDropdown

class RequisitionsActivity : BaseSkladActivity() {

    /**
     * The view model is built by its factory with this activity and supplies the batch, the item
     * list, the warehouses, the selected warehouse and the repositories used below.
     */
    private val viewModel: RequisitionViewModel by viewModels { RequisitionViewModel.RequisitionViewModelFactory(this) }
    /**
     * Id and material lookups read demandAdapter.items, which is fed by submitDemandItems after
     * the search filter has been applied.
     */
    private val demandAdapter = ItemListAdapter<RequisitionItem>(emptyList(), R.layout.view_demand_item, false)
    /**
     * Wraps demandAdapter so that row actions come out as a stream through onItemEvent, which
     * subscribeToEvents consumes.
     */
    private val adapter = ItemEventAdapter(demandAdapter)
    /**
     * Holds the list behind the screen; it is replaced by view model updates and by demand
     * generation, and changed in place by scans, deletes and edits.
     */
    private val items = ListBehaviorSubject.create<RequisitionItem>()
    /**
     * Starts with a value, as does searchQuery, so combineLatest in onResume emits as soon as
     * `items` has a list.
     */
    private val showAll = BehaviorSubject.create(false)
    private val searchQuery = BehaviorSubject.create("")
    /**
     * PublishSubjects deliver only to current subscribers, so values pushed here before
     * subscribeToEvents has run for a batch are dropped.
     */
    private val codeSubject = PublishSubject.create<String>()
    private val sendSubject = PublishSubject.create<Int>()
    private val generateSubject = PublishSubject.create<Int>()
    private val deleteSubject = PublishSubject.create<Long>()
    private val editSubject = PublishSubject.create<Long>()
    /**
     * Holds the event subscriptions for the current batch; onBatchChanged clears and refills it,
     * and onCreate ties it to the activity's destroy.
     */
    private val subscriptions = CompositeSubscription()
    private lateinit var binding: DemandsBinding

    override fun onScanReceived2(code: String) {
        codeSubject.onNext(code)
    }

    override fun injectDependencies() {
        ActivityComponent.from(this).inject(this)
    }

    /**
     * A result is routed by request code: a new item is kept (edit event) or removed (delete
     * event) depending on OK or cancel, while an edit result only matters when OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_NEW_ITEM) {
            // A null parse result means the returned intent lacked the expected data; this is
            // logged and an error is shown, with no event sent.
            val resultInfo = InputDialog.parseIntent(data)
            if (resultInfo != null) {
                val entryId = resultInfo.itemId
                // a cancelled input for a freshly added item removes it again
                if (resultCode == RESULT_OK) {
                    editSubject.onNext(entryId)
                } else {
                    deleteSubject.onNext(entryId)
                }
            } else {
                Logger2.error("Didn't find appropriate result data for intent %s", data)
                showErrorRes(R.string.unknown_error)
            }
        }
        // A cancelled edit sends no event and leaves the list as it is.
        if (requestCode == REQUEST_EDIT_ITEM) {
            if (resultCode == RESULT_OK) {
                val resultInfo = InputDialog.parseIntent(data)
                if (resultInfo != null) {
                    val entryId = resultInfo.itemId
                    editSubject.onNext(entryId)
                } else {
                    Logger2.error("Didn't find appropriate result data for intent %s", data)
                    showErrorRes(R.string.unknown_error)
                }
            }
        }
        // Runs after every result, including request codes this screen does not handle.
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DemandsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        setHomeButtonEnabled(true)
        enableHomeButton()

        binding.demandList.layoutManager = LinearLayoutManager(this)
        binding.demandList.adapter = adapter
        binding.demandList.addItemDecoration(DividerItemDecoration(this, 1))

        // Registered once here; onBatchChanged keeps reusing this same composite rather than
        // registering a new one.
        addDestroySubscription(subscriptions)

        // A new batch re-binds every event stream to it, while the view model's item list replaces
        // `items` each time it changes.
        viewModel.batches.observe(this) { batch -> onBatchChanged(batch) }
        viewModel.requisitionItems.observe(this) { items -> onItemsChanged(items) }

        // Each text change pushes the full text into searchQuery, which refilters the list through
        // the onResume pipeline.
        binding.searchField.addTextChangedListener(TextChangeWatcher { searchQuery.onNext(it) })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_requisitions, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_send -> {
                showSendWarehouseDialog()
                return true
            }

            R.id.action_generate -> {
                // Generation replaces every item in the batch, so when the list already has items
                // the user confirms first; with a null or empty list it goes straight to the
                // warehouse choice.
                if (items.subject.value.isNullOrEmpty()) {
                    showGenerateWarehouseDialog()
                } else {
                    confirmGenerate()
                }
                return true
            }

            else -> {
                // Unhandled menu items return false without calling the superclass.
                return false
            }
        }
    }

    private fun showGenerateWarehouseDialog() {
        showWarehouseDialog(R.string.requisition_choose_warehouse_generate, generateSubject)
    }

    private fun showSendWarehouseDialog() {
        showWarehouseDialog(R.string.requisition_choose_warehouse_send, sendSubject)
    }

    private fun confirmGenerate() {
        dialogBuilder.create(this)
            .message(R.string.requisition_generate_message)
            .showPositiveButton(R.string.requisition_generate, {
                showGenerateWarehouseDialog()
            })
            .showNegativeButton(R.string.cancel)
            .show()
    }

    /**
     * Shared by send and generate: the user picks a warehouse, and its id is emitted on the given
     * subject, which routes it to the matching handler.
     */
    private fun showWarehouseDialog(
        titleRes: Int,
        subject: PublishSubject<Int>
    ) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.warehouse_selection_dialog, null)
        val warehouseDropdown = dialogView.findViewById<Dropdown>(R.id.warehouse_dropdown)

        // The default is selected before the dropdown is built, because the dropdown receives
        // viewModel.warehouseId as it stands at this call.
        viewModel.selectDefaultWarehouse()
        setupWarehouseDropdown(
            warehouseDropdown,
            this,
            preferenceSettings,
            viewModel.warehouses,
            viewModel.warehouseId
        ) { warehouse ->
            viewModel.setSelectedWarehouse(warehouse)
        }

        dialogBuilder.create(this)
            .message(titleRes)
            .view(dialogView)
            .showPositiveButton(R.string.continue_word, {
                // Read when Continue is pressed, so it reflects any choice made through the
                // dropdown callback.
                val selectedWarehouseId = viewModel.warehouseId
                Logger2.debug("REQA:selectWarehouse %d", selectedWarehouseId)
                // An id of -1 means no warehouse is chosen; a warning is shown, nothing is emitted
                // and the selection dialog is not reopened.
                val invalidWarehouse = selectedWarehouseId == -1
                if (invalidWarehouse) {
                    dialogBuilder.create(this)
                        .title(R.string.warning)
                        .message(R.string.batch__warehouse_mandatory)
                        .button(DialogInterface.BUTTON_NEGATIVE, R.string.cancel, null, R.color.theme_dialog_negative_button)
                        .show()
                } else {
                    subject.onNext(selectedWarehouseId)
                }
            })
            .showNegativeButton(R.string.cancel)
            .show()
    }

    override fun onResume() {
        super.onResume()

        // Every change to the list, the showAll flag or the query rebuilds the visible list;
        // filterItems returns a one-shot Observable that flatMap unwraps, and results move to the
        // main thread before touching views. The subscription ends on pause.
        addPauseSubscription(
            Observable.combineLatest(
                items.subject,
                showAll,
                searchQuery
            ) { items: List<RequisitionItem>, all: Boolean, query: String ->
                filterItems(items, all, query)
            }
                .flatMap { it }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { updateEmptyState(it) }
                .subscribe(
                    { submitDemandItems(it) },
                    errorToastHandler("Error observing demand items")
                )
        )
    }

    private fun createItemList(): ArrayList<DocumentItem> {
        return arrayListOf()
    }

    private fun createMaterialMap(): HashMap<String, Double> {
        return hashMapOf()
    }

    /**
     * Emits one list holding the items that match the query, in their original order.
     */
    private fun filterItems(order: List<RequisitionItem>, showAll: Boolean, query: String?): Observable<List<RequisitionItem>> {
        return Observable.from(order)
            .filter { matchesQuery(query, it) }
            .toList()
    }

    private fun matchesQuery(query: String?, item: RequisitionItem): Boolean {
        // A null or empty query keeps every item.
        return if (query.isNullOrEmpty()) {
            true
        } else {
            // The query is split into words, and each item decides through containsQuery whether
            // it matches them.
            val normalized = splitWords(query)
            item.containsQuery(normalized)
        }
    }

    private fun updateEmptyState(items: List<RequisitionItem>) {
        binding.demandListEmptyState.visibility = if (items.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun submitDemandItems(orderItems: List<RequisitionItem>) {
        demandAdapter.submitList(orderItems)
    }

    private fun logObserveError(e: Throwable) {
        Logger2.error("RQA:observe:error - " + ErrorFormatter.format(e))
    }

    private fun logObserveNext(orders: List<Document>) {
        Logger2.debug("RQA:observe:next")
    }

    /**
     * Sends the batch through the batch runner while a loading snack is shown; the Boolean result
     * goes to onBatchSent, and failures show a send error alert.
     */
    private fun sendBatch(batch: BatchSubject) {
        Logger2.debug("REQA:sendBatch batch=%d", batch.batch.id)
        val sendObservable = accessRights.activityBatchRunner.runWithBatch(this, batch)
        addDestroySubscription(
            sendObservable.singleWithSnack(this, R.string.loading).subscribe(
                { onBatchSent(it) },
                errorAlertHandler(R.string.batch_send_error)
            )
        )
    }

    /**
     * The toast appears for every completed send, but the screen closes only when the runner
     * reports true.
     */
    private fun onBatchSent(allSent: Boolean) {
        Toast.makeText(this, R.string.batch_sent, Toast.LENGTH_SHORT).show()
        if (allSent) {
            finish()
        }
    }

    /**
     * A scan resolves to a product through the product repository; when it does, an existing item
     * with that material is opened for editing, otherwise a new item is added to the batch and the
     * list and opened for entry.
     */
    private fun addScannedCode(batch: BatchSubject, code: String) {
        Logger2.debug("REQA:add %s batch=%d", code, batch.batch.id)
        val item = ScannedItem(code) { scanItemsForCode(it) }
        val product = item.product
        if (product != null) {
            val itemId: Long
            var requestCode: Int
            val requisitionItem = findRequisitionItem(product.mat)
            // Matching is by material among the displayed items; the request code chosen here
            // tells onActivityResult whether a cancel should delete the entry.
            if (requisitionItem == null) {
                requestCode = REQUEST_NEW_ITEM
                viewModel.batchRepository.addItem(batch, item)
                itemId = item.id
                // A scanned item is shown with ordered and available amounts of 0.0, since only
                // generation fills those in.
                items.addItem(viewModel.createRequisitionItem(item, 0.0, 0.0))
            } else {
                itemId = requisitionItem.itemId
                requestCode = REQUEST_EDIT_ITEM
            }

            // The item id and batch id let InputDialog find the entry; hideLot is always true on
            // this screen.
            val intent = Intent(this, InputDialog::class.java)
                .putExtra("hideLot", true)
                .putExtra("itemId", itemId)
                .putExtra("batchId", batch.batch.id)
            startActivityForResult(intent, requestCode)
        } else {
            // Shown when the scanned code resolves to no product; nothing is added.
            Toast.makeText(this, R.string.product_list_empty_title, Toast.LENGTH_SHORT).show()
        }
    }

    private fun scanItemsForCode(item: ScannedItem) = viewModel.productRepository.findProductsByScannedItem(item)

    /**
     * Returns the first displayed item whose component2() equals mat, or null when none does.
     */
    private fun findRequisitionItem(mat: String?): RequisitionItem? {
        for (item in demandAdapter.items) {
            if (item.component2() == mat) {
                return item
            }
        }
        return null
    }

    /**
     * Removes the item from the list, then removes from the batch every item getItemsArray returns
     * for its material, spread into the vararg call.
     */
    private fun removeBatchItem(batch: BatchSubject, item: RequisitionItem) {
        Logger2.debug("REQA:deleteEntry %s batch=%d", item, batch.batch.id)
        items.removeItem(item)
        viewModel.batchRepository.removeItems(batch, *batch.getItemsArray(item.mat))
    }

    /**
     * The document sum runs on the computation scheduler with a loading snack, then the warehouse
     * stock is loaded and compared; the resulting items replace the list on `scheduler`.
     */
    private fun generateDemand(batch: BatchSubject, warehouseId: Int) {
        Logger2.debug(
            "REQA:generateDemand warehouseId=%s batch=%d",
            warehouseId,
            batch.batch.id
        )
        // The status loader takes an array, so the single chosen warehouse is wrapped in one.
        val warehouseIds = arrayOf(warehouseId)
        val requestedMap = buildDemandMap()
            .subscribeOn(Schedulers.computation())
        addDestroySubscription(
            requestedMap
                .singleWithSnack(this, R.string.loading)
                .flatMap { map ->
                    fetchWarehouseStatuses(
                        warehouseIds,
                        batch,
                        map
                    )
                }
                .observeOn(scheduler)
                .subscribe(
                    { applyDemandItems(it) },
                    errorHandler(R.string.error)
                )
        )
    }

    /**
     * Removes the first displayed item with this id; an unknown id does nothing.
     */
    private fun deleteEntryById(batch: BatchSubject, entryId: Long) {
        for (item in demandAdapter.items) {
            if (item.itemId == entryId) {
                removeBatchItem(batch, item)
                break
            }
        }
    }

    /**
     * Rebuilds the row for the entry from the batch's current item while keeping its ordered and
     * available amounts, so an edited amount appears without regenerating the list.
     */
    private fun updateItemAmount(batch: BatchSubject, entryId: Long) {
        val data = demandAdapter.items
        // For an empty list stop is -1, and the early return only refreshes the adapter.
        val stop = data.size - 1
        if (stop < 0) {
            adapter.notifyDataSetChanged()
            return
        }
        for (i in 0..stop) {
            if (data.get(i).itemId == entryId) {
                val item = data.get(i)
                // The batch has to hold an item with this id, because the result is dereferenced
                // with !! below.
                val newItem = batch.getItemById(entryId)
                items.replaceItem(
                    item,
                    viewModel.createRequisitionItem(
                        newItem!!,
                        item.orderedAmount,
                        item.availableAmount
                    )
                )
                break
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Opens InputDialog on an existing entry; an OK result comes back as an edit event that
     * refreshes the row.
     */
    private fun editEntry(batch: BatchSubject, item: RequisitionItem) {
        Logger2.debug("REQA:editEntry %s batch=%d", item, batch.batch.id)
        startActivityForResult(
            Intent(this, InputDialog::class.java)
                .putExtra("hideLot", true)
                .putExtra("itemId", item.itemId)
                .putExtra("batchId", batch.batch.id),
            REQUEST_EDIT_ITEM
        )
    }

    /**
     * Only the first emission of loadDocuments(1) is used; its documents' items are flattened and
     * summed per material into a single map.
     */
    private fun buildDemandMap(): Single<HashMap<String, Double>> {
        val documentSource = viewModel.documentProvider.loadDocuments(1)
            .doOnNext(this::logObserveNext)
            .doOnError(this::logObserveError)
        return documentSource.first()
            .flatMap(this::collectDocumentItems)
            .flatMap(this::sumByMaterial)
            .toSingle()
    }

    /**
     * Gathers the document items of every document, in document order, into one new list.
     */
    private fun collectDocumentItems(orders: List<Document>): Observable<ArrayList<DocumentItem>> {
        return Observable.from(orders)
            .collect(this::createItemList, { items, order ->
                addDocumentItems(
                    items,
                    order
                )
            })
    }

    private fun addDocumentItems(items: ArrayList<DocumentItem>, order: Document) {
        items.addAll(order.batchSubject.documentItems)
    }

    /**
     * Folds all items into one map of summed amounts per material key.
     */
    private fun sumByMaterial(items: ArrayList<DocumentItem>): Observable<HashMap<String, Double>> {
        return Observable.from(items)
            .collect(this::createMaterialMap, { map, item ->
                accumulateAmount(
                    map,
                    item
                )
            })
    }

    /**
     * Keys by component2() and adds component5(); for example, two items keyed "M1" with 2.5 and
     * 1.5 give map["M1"] = 4.0.
     */
    private fun accumulateAmount(map: HashMap<String, Double>, item: DocumentItem) {
        val mat = item.component2()
        val amount = item.component5()
        if (!map.containsKey(mat)) {
            map[mat] = 0.0
        }
        map[mat] = map[mat]!! + amount
    }

    private fun fetchWarehouseStatuses(
        warehouseIds: Array<Int>,
        batch: BatchSubject,
        map: HashMap<String, Double>
    ): Single<List<RequisitionItem>> {
        // Loads AVAILABLE stock for the chosen warehouses, passes it through the status
        // transformer and turns the statuses into demand items.
        return accessRights.warehouseStatusLoader.loadStatuses(
            EProductStatus.AVAILABLE,
            warehouseIds,
            null
        )
            .compose(accessRights.statusTransformerFactory.statusTransformer(true))
            .map { warehouseStatuses ->
                buildDemandItems(
                    batch,
                    map,
                    warehouseStatuses
                )
            }
    }

    /**
     * Every item already in the batch is removed first. After that, each material found both in
     * the requested sums and in the stock statuses gets an item when the requested amount is
     * larger than the available one.
     */
    private fun buildDemandItems(
        batch: BatchSubject,
        requestedMap: HashMap<String, Double>,
        warehouseStatuses: List<WarehouseStatus>
    ): List<RequisitionItem> {
        Logger2.info("REQ.generateDemand.clearItems")
        viewModel.batchRepository.removeItems(batch, *batch.itemsArray)
        val warehouseMap = hashMapOf<String, WarehouseStatus>()
        // When two statuses share a material, the later one replaces the earlier in the map.
        for (status in warehouseStatuses) {
            warehouseMap[status.mat] = status
        }
        val list = arrayListOf<RequisitionItem>()
        for (mat in requestedMap.keys) {
            // Materials that have no stock status are skipped entirely, so they get no demand
            // item.
            if (warehouseMap.containsKey(mat)) {
                val requestedAmount = requestedMap.get(mat)!!
                val availableAmount = warehouseMap[mat]!!.amount
                // For example, 10.0 requested and 4.0 available gives 6.0 needed and an item with
                // amount 6.0, while 3.0 requested and 5.0 available gives -2.0 and no item.
                val neededAmount = requestedAmount - availableAmount
                Logger2.debug(
                    "Demand generation - MAT: %s | Requested amount: %.2f | WarehouseStatus: %.2f | Needed: %.2f",
                    mat,
                    requestedAmount,
                    availableAmount,
                    neededAmount
                )
                if (neededAmount > 0.0) {
                    // The code carries the material and a weight of 1.0 so that ScannedItem can
                    // resolve the product; the real quantity is set afterwards with setAmount.
                    val code = Gs1Codec.encode(
                        Gs1DataBuilder()
                            .withSupplier(mat)
                            .withWeight(1.0)
                            .data
                    )
                    val item = ScannedItem(code) { scanItemsForDemand(it) }
                    item.setAmount(neededAmount)
                    viewModel.batchRepository.addItem(batch, item)
                    // Each row keeps the requested and available amounts, and updateItemAmount
                    // carries them forward after edits.
                    list.add(
                        viewModel.createRequisitionItem(
                            item,
                            requestedAmount,
                            availableAmount
                        )
                    )
                }
            }
        }
        return list
    }

    private fun scanItemsForDemand(item: ScannedItem) = viewModel.productRepository.findProductsByScannedItem(item)

    /**
     * Replaces the whole list; the combineLatest pipeline then refilters and redisplays it.
     */
    private fun applyDemandItems(items: List<RequisitionItem>) {
        this.items.setItems(items)
        adapter.notifyDataSetChanged()
    }

    /**
     * Binds every event source to this batch; an error ends only that stream, and a handler
     * reports it until the next batch re-subscribes.
     */
    private fun subscribeToEvents(batch: BatchSubject): Array<Subscription> {
        val subscriptions = arrayListOf<Subscription>()
        subscriptions.add(
            generateSubject.asObservable()
                .subscribe(
                    { onGenerateDemand(batch, it) },
                    errorMessageHandler("Error generating demand")
                )
        )
        subscriptions.add(
            codeSubject.subscribe(
                { onCodeAdded(batch, it) },
                errorMessageHandler("Error adding item")
            )
        )
        subscriptions.add(
            sendSubject.asObservable()
                .subscribe(
                    { onSendRequested(batch, it) },
                    errorMessageHandler("Error sending demand")
                )
        )
        // Row actions are turned into deferred Action0 values, which runAction then executes.
        subscriptions.add(
            adapter.onItemEvent()
                .flatMap { mapItemEvent(batch, it) }
                .subscribe(
                    { runAction(it) },
                    { onItemEventError(it) }
                )
        )
        subscriptions.add(
            deleteSubject.asObservable()
                .subscribe(
                    { onDeleteItem(batch, it) },
                    errorMessageHandler("Error deleting demand")
                )
        )
        subscriptions.add(
            editSubject.asObservable()
                .subscribe(
                    { onEditItem(batch, it) },
                    errorMessageHandler("Error editing demand item")
                )
        )
        return subscriptions.toTypedArray()
    }

    private fun runAction(action: Action0) {
        action.call()
    }

    private fun onItemsChanged(order: List<RequisitionItem>) {
        items.setItems(order)
    }

    /**
     * Clearing first unsubscribes the handlers for the previous batch. A pending item code is
     * pushed only after the new subscriptions exist, because codeSubject would drop it otherwise.
     */
    private fun onBatchChanged(batch: BatchSubject) {
        subscriptions.clear()
        subscriptions.addAll(*subscribeToEvents(batch))
        val orderCode: String? = viewModel.itemCode
        if (!orderCode.isNullOrBlank()) {
            codeSubject.onNext(orderCode)
        }
    }

    private fun onGenerateDemand(batch: BatchSubject, warehouseId: Int) {
        generateDemand(batch, warehouseId)
    }

    private fun onCodeAdded(batch: BatchSubject, code: String) {
        addScannedCode(batch, code)
    }

    /**
     * The warehouse is set and the batch is sent only when the batch has a non-null, non-empty
     * value; otherwise an empty requisition toast is shown.
     */
    private fun onSendRequested(batch: BatchSubject, warehouseId: Int?) {
        if (batch.value != null && batch.value.size > 0) {
            batch.batch.warehouse = warehouseId!!
            sendBatch(batch)
        } else {
            Toast.makeText(this, R.string.requisition_empty, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onDeleteItem(batch: BatchSubject, entryId: Long) {
        deleteEntryById(batch, entryId)
    }

    private fun onEditItem(batch: BatchSubject, entryId: Long) {
        updateItemAmount(batch, entryId)
    }

    /**
     * Ignores actions that are not RequisitionItemAction, then splits the rest into detail and
     * delete streams that yield Action0 values.
     */
    private fun mapItemEvent(batch: BatchSubject, event: ItemEventAdapter.ItemEvent<*>): Observable<Action0> {
        return Observable.just(event.action)
            .ofType(RequisitionItemView.RequisitionItemAction::class.java)
            .map { passThrough(it) }
            .switchMap { events -> itemEventStream(event, batch, events) }
    }

    private fun <T> passThrough(value: T): Observable<T> {
        return Observable.just(value)
    }

    private fun itemEventStream(
        event: ItemEventAdapter.ItemEvent<*>,
        batch: BatchSubject,
        events: Observable<RequisitionItemView.RequisitionItemAction>
    ): Observable<Action0> {
        // Detail and delete clicks are throttled separately, so a rapid double tap opens one edit
        // or deletes once.
        val detailStream = events
            .filter { isDetailEvent(it) }
            .map { extractDetailItem(event, it) }
            .throttleClicks()
            .map { item -> detailAction(batch, item) }

        val deleteStream = events
            .filter { isDeleteEvent(it) }
            .map { extractDeleteItem(event, it) }
            .throttleClicks()
            .map { item -> deleteAction(batch, item) }

        return Observable.merge(detailStream, deleteStream)
    }

    private fun isDetailEvent(action: RequisitionItemView.RequisitionItemAction): Boolean {
        return RequisitionItemView.RequisitionItemAction.Detail == action
    }

    /**
     * Casts the event's item to RequisitionItem; an item of another type would fail here and reach
     * onItemEventError.
     */
    private fun extractDetailItem(event: ItemEventAdapter.ItemEvent<*>, action: RequisitionItemView.RequisitionItemAction): RequisitionItem {
        return event.item as RequisitionItem
    }

    /**
     * Opening the editor is deferred until runAction calls it.
     */
    private fun detailAction(batch: BatchSubject, item: RequisitionItem): Action0 {
        return Action0 { openEdit(batch, item) }
    }

    private fun openEdit(batch: BatchSubject, item: RequisitionItem) {
        editEntry(batch, item)
    }

    private fun isDeleteEvent(action: RequisitionItemView.RequisitionItemAction): Boolean {
        return RequisitionItemView.RequisitionItemAction.Delete == action
    }

    private fun extractDeleteItem(event: ItemEventAdapter.ItemEvent<*>, action: RequisitionItemView.RequisitionItemAction): RequisitionItem {
        return event.item as RequisitionItem
    }

    private fun deleteAction(batch: BatchSubject, item: RequisitionItem): Action0 {
        return Action0 { performDelete(batch, item) }
    }

    private fun performDelete(batch: BatchSubject, item: RequisitionItem) {
        removeBatchItem(batch, item)
    }

    /**
     * Logs the error and shows a generic message; under Rx rules the item event subscription then
     * ends until the next batch re-subscribes.
     */
    private fun onItemEventError(error: Throwable) {
        Logger2.error(error, "Error handling DemandItem event")
        showErrorRes(R.string.unknown_error)
    }

    /**
     * These codes let onActivityResult tell a new entry, which a cancel deletes, from an edit of
     * an existing one.
     */
    companion object {
        private const val REQUEST_NEW_ITEM = 666
        private const val REQUEST_EDIT_ITEM = 667
    }
}
