/*
 * Turns scanner and keyboard events into ScanAction values on the actions stream, following the
 * ScanMode chosen by the launching intent. In document or inventory mode, construction subscribes
 * to the repository's live Document or BatchSubject for entityId on the computation scheduler. A
 * BehaviorSubject keeps the latest value, which each handler reads synchronously and bundles into
 * the action it emits. Subscribers to actions do the actual work, and onCleared ends the
 * repository subscription.
 */
package app.scanner.binding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.batch3.BatchRepository
import app.extensions.ActivityComponent
import repository.DocumentRepository
import rx.Subscription
import rx.schedulers.Schedulers
import rx.subjects.BatchSubject
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import sk.seldanex.sklad.model.Document
import sk.seldanex.sklad.model.ScannedItem
import sk.seldanex.sklad.scanner.ScanActivity
import sk.seldanex.sklad.scanner.ScanActivity.ScanMode

class ScanViewModel(
    batchRepository: BatchRepository,
    documentRepository: DocumentRepository,
    val mode: ScanMode,
    entityId: Long,
) : ViewModel() {

    /**
     * Each variant carries the current document or batch snapshot together with the code or item,
     * so a subscriber needs no further lookup.
     */
    sealed class ScanAction {
        data class Result(val code: String): ScanAction()
        data class AddToBatch(val batchSubject: BatchSubject, val code: String): ScanAction()
        data class ValidateInBatch(val batch: BatchSubject, val item: ScannedItem?): ScanAction()
        data class AddToDocument(val document: Document, val code: String): ScanAction()
        data class ValidateInDocument(val document: Document, val item: ScannedItem?): ScanAction()
        data class Save(val batchSubject: BatchSubject, val item: ScannedItem): ScanAction()
    }

    /**
     * Repositories come from the activity's component, and mode and entity id from its intent; a
     * missing ENTITY_ID gives -1.
     */
    class ScanViewModelFactory(activity: ScanActivity) : ViewModelProvider.Factory {

        private val component = ActivityComponent.from(activity)

        private val intent = activity.intent

        /**
         * The cast is unchecked because a ScanViewModel is built whatever modelClass asks for.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ScanViewModel(
                batchRepository = component.getBatchRepository(),
                documentRepository = component.getDocumentRepository(),
                mode = intent.getSerializableExtra("MODE") as ScanMode,
                entityId = intent.getLongExtra("ENTITY_ID", -1)
            ) as T
        }
    }

    private val subscriptions = CompositeSubscription()

    /**
     * Holds the latest observed document so handlers can read it through value without
     * subscribing.
     */
    private val documentSubject = BehaviorSubject.create<Document>()

    private val batchSubject = BehaviorSubject.create<BatchSubject>()

    init {
        // Only document and inventory modes observe a repository; any other mode creates no
        // subscription and leaves both subjects empty.
        val action: Subscription? = when(mode) {
            ScanMode.DocumentMode -> documentRepository
                .observeDocument(entityId)
                .subscribeOn(Schedulers.computation())
                .subscribe(documentSubject)
            ScanMode.InventoryMode -> batchRepository
                .observeBatch(entityId)
                .subscribeOn(Schedulers.computation())
                .subscribe(batchSubject)
            else -> null
        }
        // Kept in the composite so that onCleared unsubscribes it.
        action?.run { subscriptions.add(this) }
    }

    var loading = false

    var scanning = false

    var saving = false

    var searchText = ""

    var itemCode = ""

    /**
     * A PublishSubject does not replay, so a subscriber only sees actions emitted after it
     * subscribes.
     */
    val actions = PublishSubject.create<ScanAction>()

    override fun onCleared() {
        subscriptions.clear()
        super.onCleared()
    }

    fun onItemScanned(item: ScannedItem) {
        val action: ScanAction? = when(mode) {
            ScanMode.InventoryMode -> ScanAction.Save(batchSubject.value, item)

            // In document mode the item is saved into the batch held by the latest document.
            ScanMode.DocumentMode -> ScanAction.Save(
                documentSubject.value.batchSubject,
                item
            )
            else -> null
        }
        // For modes other than inventory and document the action is null and nothing is emitted.
        action?.run { actions.onNext(this) }
    }

    fun onCodeEntered(code: String) {
        val action: ScanAction? = when(mode) {
            // Plain mode emits the bare code and returns early, skipping the shared emit below.
            ScanMode.Plain -> { actions.onNext(ScanAction.Result(code)) ; return }

            ScanMode.InventoryMode -> ScanAction.AddToBatch(
                batchSubject.value,
                code
            )

            ScanMode.DocumentMode -> ScanAction.AddToDocument(
                documentSubject.value,
                code
            )

            else -> null
        }
        action?.run { actions.onNext(this) }
    }

    /**
     * A null item is passed through unchanged inside the validate action.
     */
    fun onItemValidated(item: ScannedItem?) {
        val action: ScanAction? = when(mode) {
            ScanMode.InventoryMode -> ScanAction.ValidateInBatch(
                batchSubject.value,
                item
            )

            ScanMode.DocumentMode -> ScanAction.ValidateInDocument(
                documentSubject.value,
                item
            )
            else -> null
        }
        action?.run { actions.onNext(this) }
    }
}
