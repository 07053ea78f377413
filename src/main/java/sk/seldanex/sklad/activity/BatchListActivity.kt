/*
 * Shows the list of active batches without a document and lets the user start a new batch or
 * reopen one. The new-batch button, or a quick action passed in the launch intent, opens
 * CreateBatchDialogActivity for a result. The answer comes back through onActivityResult to
 * handleCreateResult, which builds a Batch and asks BatchRepository for a matching subject. If
 * there is no match, a new batch is created and opened in ScanBatchActivity; if there is one, a
 * dialog offers to open it or to pick another name. Clicking a list item reopens that batch by its
 * id.
 */
package sk.seldanex.sklad.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.transaction
import app.batch3.BatchRepository
import app.binding.BatchListBinding
import app.extensions.ActivityComponent
import app.extensions.createSubject
import extensions.showNegativeButton
import extensions.showPositiveButton
import logging.Logger2
import javax.inject.Inject
import rx.Observable
import rx.subjects.BatchSubject
import sk.seldanex.sklad.R
import sk.seldanex.sklad.batch.ScanBatchActivity
import sk.seldanex.sklad.batch.create.CreateBatchDialogActivity
import sk.seldanex.sklad.fragment.ActiveBatchListFragment
import sk.seldanex.sklad.model.Batch
import sk.seldanex.sklad.model.enums.EBatchDirection
import sk.seldanex.sklad.model.enums.EDocType
import sk.seldanex.sklad.model.interfaces.BatchListActions

class BatchListActivity : BaseSkladActivity(), BatchListActions {
    /**
     * Quick action passed in by createIntent; every value except None maps to a batch direction
     * that opens the create dialog as soon as the screen is created.
     */
    enum class QuickAction {
        None,
        Intake,
        Outtake,
        Transfer
    }

    companion object {
        /**
         * Stores the action as a serializable extra under ACTION, the key that lazyDirection reads
         * back.
         */
        fun createIntent(ctx: Context, action: QuickAction) =
            Intent(ctx, BatchListActivity::class.java).putExtra("ACTION", action)
    }

    /**
     * Set through the setter when injectDependencies runs; handleCreateResult uses it to look up
     * or create batches.
     */
    @set:Inject
    lateinit var batchRepository: BatchRepository

    private lateinit var binding: BatchListBinding

    /**
     * Computed on first access from the ACTION extra, so it expects the intent built by
     * createIntent; None gives null, which means no dialog opens automatically.
     */
    private val lazyDirection = lazy {
        when (intent.getSerializableExtra("ACTION") as QuickAction) {
            QuickAction.None -> null
            QuickAction.Intake -> EBatchDirection.IN
            QuickAction.Outtake -> EBatchDirection.OUT
            QuickAction.Transfer -> EBatchDirection.TRANSFER
        }
    }

    override fun injectDependencies() {
        ActivityComponent.from(this).inject(this)
    }

    /**
     * Without a direction, the dialog starts with none preset; 1012 is the request code that
     * onActivityResult checks for.
     */
    private fun startCreateBatchDialog(direction: EBatchDirection? = null) {
        val intent = CreateBatchDialogActivity.createIntent(this, direction)
        startActivityForResult(intent, 1012)
    }

    private inline val direction: EBatchDirection?
        get() = lazyDirection.value

    /**
     * Emits a single null value, so this screen supplies no selected warehouse.
     */
    override fun observeSelectedWarehouse(): Observable<Int> = Observable.just(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = BatchListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(findViewById(R.id.toolbar))
        enableHomeButton()
        binding.batchNewButton.setOnClickListener { startCreateBatchDialog() }

        // Committed synchronously, so the list fragment is in place before any create dialog
        // starts; it is registered under the tag BatchList.
        supportFragmentManager.transaction(now = true) {
            replace(
                R.id.batch_list_container, ActiveBatchListFragment.newInstance(EDocType.BezDokladu),
                "BatchList"
            )
        }

        // For example, QuickAction.Outtake gives OUT and opens the create dialog with OUT preset,
        // while None skips this step.
        direction?.also(::startCreateBatchDialog)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only data returned for request 1012 is handled, and resultCode is not consulted, so any
        // returned intent is processed.
        if (requestCode == 1012 && data != null) {
            handleCreateResult(data)
        }
    }

    private fun startBatch(subject: BatchSubject) {
        Logger2.debug("startBatch:%s:%s id=%d", subject.batchType, subject.batchName, subject.batch.id)
        // ScanBatchActivity[...] builds the intent for the given batch id; onItemClick takes the
        // same route for batches already in the list.
        startActivity(ScanBatchActivity[this, subject.batch.id])
    }

    override fun onItemClick(batchId: Long) {
        Logger2.debug("reopenBatch id=%d", batchId)
        startActivity(ScanBatchActivity[this, batchId])
    }

    override fun onError(error: Throwable) {
        errorHandler(R.string.batch__loading_error).call(error)
    }

    private fun handleCreateResult(intent: Intent) {
        val name = CreateBatchDialogActivity.getResultValue(intent)
        val warehouse = CreateBatchDialogActivity.getResultWarehouseId(intent)
        val extraWarehouse = CreateBatchDialogActivity.getResultExtraWarehouseId(intent)
        val direction = CreateBatchDialogActivity.getResultDirection(intent)
        // The result must carry a direction. Only TRANSFER keeps the second warehouse: TRANSFER
        // from 3 to 5 yields extra warehouse 5, while OUT with 5 yields -1. INTERNALORDER is
        // rejected with an exception.
        val actualExtraWarehouse = when (direction!!) {
            EBatchDirection.IN, EBatchDirection.OUT ->
                -1

            EBatchDirection.TRANSFER -> extraWarehouse
            EBatchDirection.INTERNALORDER ->
                throw IllegalArgumentException("Processing result with unsupported direction $direction")

            EBatchDirection.INVENTORY, EBatchDirection.OTHER ->
                -1
        }

        val batch = Batch(name, direction, EDocType.BezDokladu, warehouse, actualExtraWarehouse, userName)
        // A non-null subject means the repository already holds a matching batch; null leads to
        // creating a new one.
        val subject = batchRepository.toSubject(batch)
        if (subject == null) {
            Logger2.info("no matching batch found, creating a new one")
            val newSubject = batchRepository.createSubject(batch)
            // The warehouse and direction are remembered only when a new batch is created, not
            // when an existing one is reopened.
            preferenceSettings.lastWarehouse = warehouse
            preferenceSettings.lastDirection = direction
            startBatch(newSubject)
        } else {
            Logger2.info("matching batch found, asking for action")
            // The positive button opens the existing batch; the negative button reopens the create
            // dialog without a preset direction, so the user can enter another name.
            val dialog =
                dialogBuilder.builder(this).title(R.string.warning).message(
                    getString(
                        R.string.batch__duplicate_exists,
                        name,
                        getString(direction.resource)
                    )
                ).showPositiveButton(
                    R.string.batch__duplicate_open,
                    { startBatch(subject) }
                )
                .showNegativeButton(
                    R.string.batch__duplicate_rename,
                    { startCreateBatchDialog() }
                )
            dialog.show()
        }
    }
}
