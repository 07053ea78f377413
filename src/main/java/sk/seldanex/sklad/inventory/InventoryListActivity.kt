/*
 * Lists stocktakings in tabs, filtered by a warehouse spinner and a status spinner. Each spinner
 * pushes its choice into its own BehaviorSubject, and the activity hands those subjects out
 * through the InventoryActions observe methods. The new button opens the create dialog for a
 * result. When that result comes back OK with data, startInventory builds an INVENTORY batch from
 * it, stores it through BatchRepository and opens the scan screen on the new id. Clicking an item
 * opens that same scan screen for an existing id.
 */
package sk.seldanex.sklad.inventory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import app.batch3.BatchRepository
import app.binding.InventoryBinding
import app.document3.InventoryTabsBinder
import app.extensions.ActivityComponent
import app.extensions.BatchSubjectsKt
import app.extensions.InventoryStyleKt
import logging.Logger2
import rx.Observable
import rx.subjects.BehaviorSubject
import sk.seldanex.sklad.R
import sk.seldanex.sklad.activity.BaseSkladActivity
import sk.seldanex.sklad.batch.ScanBatchActivity
import sk.seldanex.sklad.model.Batch
import sk.seldanex.sklad.model.enums.EBatchDirection
import sk.seldanex.sklad.model.enums.EDocType
import sk.seldanex.sklad.model.enums.EInventoryStatus
import sk.seldanex.sklad.model.interfaces.InventoryActions

/**
 * Stocktakings in tabs: the active ones being counted here, those on the server and those closed
 * on this device, filtered by warehouse and status. A new stocktaking is named, dated and given
 * its warehouse in [CreateInventoryDialogActivity], then counted by scans like any batch.
 */
class InventoryListActivity : BaseSkladActivity(), InventoryActions {

    companion object Launcher {
        /**
         * Pairs the create dialog with onActivityResult, where results with any other request code
         * are ignored.
         */
        private const val REQUEST_CREATE = 1013

        fun newIntent(ctx: Context): Intent = Intent(ctx, InventoryListActivity::class.java)
    }

    /**
     * Injected in injectDependencies, which the base activity is expected to call before the field
     * is used; only startInventory reads it.
     */
    lateinit var batchRepository: BatchRepository

    private lateinit var binding: InventoryBinding

    /**
     * Null stands for every warehouse and every status.
     */
    private val selectedWarehouse = BehaviorSubject.create<Int?>(null as Int?)
    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so one that subscribes
     * late still gets the current filter (null at first).
     */
    private val selectedStatus = BehaviorSubject.create<EInventoryStatus?>(null as EInventoryStatus?)

    override fun injectDependencies() {
        ActivityComponent.from(this).inject(this)
    }

    override fun observeSelectedWarehouse(): Observable<Int?> = selectedWarehouse

    override fun observeSelectedStatus(): Observable<EInventoryStatus?> = selectedStatus

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InventoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        enableHomeButton()

        // Gets the fragment manager, pager, tab strip and the base activity's access rights; the
        // shown code does nothing else with the tabs.
        InventoryTabsBinder.INSTANCE.setupTabs(supportFragmentManager, binding.pager, binding.tabs, accessRights)

        val warehouses = helper.warehouses
        // Labels and ids are mapped from the same list, so label i and id i belong to the same
        // warehouse, which bindFilter relies on.
        bindFilter(binding.warehouseSpinner, warehouses.map { it.getLabel() }, warehouses.map { it.id }, selectedWarehouse)
        val statuses = EInventoryStatus.values().toList()
        // Statuses keep their enum declaration order, and each label is that status's text for
        // this context.
        bindFilter(binding.statusSpinner, statuses.map { InventoryStyleKt.statusText(it, this) }, statuses, selectedStatus)

        binding.newButton.setOnClickListener {
            startActivityForResult(CreateInventoryDialogActivity.createIntent(this), REQUEST_CREATE)
        }
    }

    /**
     * The first row ("All") selects null; each further row selects the value at its position.
     */
    private fun <T> bindFilter(spinner: Spinner, labels: List<String>, values: List<T>, selection: BehaviorSubject<T?>) {
        // Prepending the "All" row shifts every spinner position one past its index in values.
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, listOf(getString(R.string.inventory__filter_all)) + labels)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 gives null; for example, position 2 gives values[1], the second
                // warehouse or status.
                selection.onNext(if (position == 0) null else values[position - 1])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // If the selection disappears, the filter falls back to null, that is, everything.
                selection.onNext(null)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled dialog or a result without data creates nothing.
        if (requestCode == REQUEST_CREATE && resultCode == RESULT_OK && data != null) {
            startInventory(data)
        }
    }

    /**
     * Creates the stocktaking as a local batch for the chosen warehouse and date and opens it for
     * counting.
     */
    private fun startInventory(result: Intent) {
        val name = CreateInventoryDialogActivity.getResultValue(result)
        val warehouseId = CreateInventoryDialogActivity.getResultWarehouseId(result)
        // The batch is built from the dialog's name and warehouse id, the INVENTORY direction, the
        // Inventura doc type and the base activity's userName.
        val batch = Batch(name, EBatchDirection.INVENTORY, EDocType.Inventura, warehouseId, -1, userName)
        // The dialog's date is put on the batch before createSubject runs, so the stored batch
        // carries it.
        batch.date = CreateInventoryDialogActivity.getResultDate(result)
        // The scan screen below gets the id read from the batch of the returned subject.
        val subject = BatchSubjectsKt.createSubject(batchRepository, batch)
        Logger2.debug("startInventory:%s id=%d", name, subject.batch.id)
        startActivity(ScanBatchActivity[this, subject.batch.id])
    }

    override fun onItemClick(batchId: Long) {
        // Existing stocktakings open in the same scan screen that a new one opens in after
        // creation.
        startActivity(ScanBatchActivity[this, batchId])
    }

    override fun onError(error: Throwable) {
        // Reports any error from the tabs through the base error handler, using the batch loading
        // message.
        errorHandler(R.string.batch__loading_error).call(error)
    }
}
