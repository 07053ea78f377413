/*
 * Loads either a batch or a document by id, depending on mode, and keeps its latest value in a
 * behavior subject. It turns the screen's add, clear, save and validate requests into ScanAction
 * events on the actions stream, each carrying the loaded entity. In document mode the batch is
 * reached through the document's batchSubject, so observeSubject2 gives one batch stream for both
 * modes, and canSave is derived from that stream. A dispatch made before the entity has loaded is
 * dropped with a warning. All subscriptions stay alive until onCleared, and the nested factory
 * builds the view model from the activity's intent extras.
 */
package itemdetail.viewmodel

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.batch3.BatchRepository
import app.extensions.ActivityComponent
import repository.DocumentRepository
import logging.Logger2
import rx.Completable
import rx.Observable
import rx.schedulers.Schedulers
import rx.subjects.BatchSubject
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import sk.seldanex.sklad.batch.itemdetail.ItemDetailActivity
import sk.seldanex.sklad.model.Document
import sk.seldanex.sklad.model.ScannedItem
import sk.seldanex.sklad.model.ScannedItemIdentifier

class ItemDetailViewModel(
        private val batchRepository: BatchRepository,
        documentRepository: DocumentRepository,
        val mode: Mode,
        val entityId: Long,
        val identifier: ScannedItemIdentifier) : ViewModel() {

    private val subscriptions = CompositeSubscription()

    /**
     * Only fed in Document2 mode. The behavior subject keeps the latest document so
     * applyToDocument can read it synchronously.
     */
    private val documentSubject = BehaviorSubject.create<Document>()
    /**
     * Only fed in Batch2 mode. Its last value is what applyToBatch and removeAllItems act on.
     */
    private val batchSubject = BehaviorSubject.create<BatchSubject>()

    /**
     * A publish subject, so subscribers get only actions emitted after they subscribe. An action
     * dispatched before the activity subscribes is lost.
     */
    var actions = PublishSubject.create<ScanAction>()
        private set

    // True while there are active items and the batch can be edited.
    val canSave = MutableLiveData(false)

    /**
     * The value matches the integer sent in EXTRA_MODE: 1 for batch, 2 for document.
     */
    sealed class Mode(val value: Int) {
        object Batch2 : Mode(1) {
            override fun toString(): String {
                return "Mode.Batch"
            }
        }

        object Document2 : Mode(2) {
            override fun toString(): String {
                return "Mode.Document"
            }
        }
    }

    init {
        Logger2.d("IDVM:init mode=$mode;entity=$entityId;identifier=$identifier")

        if (mode == Mode.Batch2) {
            // The repository stream is subscribed straight into the subject, so every emitted
            // batch becomes the subject's current value.
            subscriptions.add(batchRepository.observeBatch(entityId)
                    .subscribeOn(Schedulers.computation())
                    .doOnNext { Logger2.d("IDVM:lookup:found mode=$mode;entity=$entityId") }
                    .subscribe(batchSubject))

        } else if (mode == Mode.Document2) {
            subscriptions.add(
                    documentRepository.observeDocument(entityId)
                            .subscribeOn(Schedulers.computation())
                            .doOnNext { Logger2.d("IDVM:lookup:found mode=$mode;entity=$entityId") }
                            .subscribe(documentSubject))
        }

        // canSave becomes true only when at least one active item matches the identifier and the
        // batch allows editing. distinctUntilChanged skips repeated values, and postValue is used
        // because emissions arrive off the main thread.
        subscriptions.add(
                observeSubject2()
                        .map { it -> getActiveItems(it).isNotEmpty() && it.batch.canEdit() }
                        .distinctUntilChanged()
                        .subscribe { canSave.postValue(it) })
    }

    sealed class ScanAction {
        data class AddToBatch(val batchSubject: BatchSubject, val code: String) : ScanAction()
        data class AddToDocument(val document: Document, val code: String) : ScanAction()
        data class ValidateInBatch(val batch: BatchSubject, val item: ScannedItem?) : ScanAction()
        data class ValidateInDocument(val document: Document, val item: ScannedItem?) : ScanAction()
        data class Save(val batchSubject: BatchSubject, val item: ScannedItem) : ScanAction()
        data class ClearItems(val batchSubject: BatchSubject) : ScanAction()
    }

    /**
     * Builds the action from the document present at call time. If nothing has loaded yet, no
     * action is emitted.
     */
    private fun applyToDocument(action: (Document) -> ScanAction) {
        Logger2.d("IDVM:docAction entity=${this.entityId}")

        val instance = documentSubject.value
        if (instance != null) {
            actions.onNext(action(instance))
        } else {
            Logger2.warn("IDVM:docAction:noValue entity=${this.entityId}")

        }
    }

    /**
     * Same contract as applyToDocument, but it reads the batch subject.
     */
    private fun applyToBatch(action: (BatchSubject) -> ScanAction) {
        Logger2.d("IDVM:batchAction entity=${this.entityId}")

        val instance = batchSubject.value
        if (instance != null) {
            actions.onNext(action(instance))
        } else {
            Logger2.warn("IDVM:batchAction:noValue entity=${this.entityId}")

        }
    }

    /**
     * onBackpressureLatest keeps only the newest batch when a consumer falls behind, so slow
     * observers see current state rather than a backlog.
     */
    fun observeSubject2(): Observable<BatchSubject> {
        return when (mode) {
            Mode.Batch2 -> batchSubject.asObservable()
            Mode.Document2 -> documentSubject.asObservable().map { it.batchSubject }
        }
                .onBackpressureLatest()
                .doOnNext { Logger2.info("IDVM:observe mode=$mode;entity=$entityId") }
    }

    /**
     * Unsubscribes the repository feeds and the canSave pipeline so they stop pushing into this
     * cleared instance.
     */
    override fun onCleared() {
        subscriptions.clear()
        super.onCleared()
    }

    fun dispatchAdd() {
        Logger2.d("IDVM:dispatch:add")
        if (mode == Mode.Batch2)
            applyToBatch { ScanAction.AddToBatch(it, identifier.getItemBarcode()) }
        else if (mode == Mode.Document2)
            applyToDocument { ScanAction.AddToDocument(it, identifier.getItemBarcode()) }
    }

    fun dispatchClear() {
        Logger2.d("IDVM:dispatch:clear")
        if (mode == Mode.Batch2)
            applyToBatch { ScanAction.ClearItems(it) }
        else if (mode == Mode.Document2)
            applyToDocument { ScanAction.ClearItems(it.batchSubject) }
    }

    fun saveItemToBatch(subject: BatchSubject, item: ScannedItem) {
        batchRepository.addItem(subject, item)
    }

    /**
     * This is lazy: nothing is removed until the caller subscribes. take(1) acts on the current
     * batch, or waits for the first load, and then completes.
     */
    fun removeAllItems(): Completable {
        return observeSubject2()
                .subscribeOn(Schedulers.computation())
                .take(1)
                .map {
                    batchRepository.removeItems(it, *getActiveItems(it))
                }
                .doOnNext { Logger2.info("IDVM:removeall:success") }
                .toCompletable()
    }

    /**
     * Filters the batch's items for this identifier down to the active ones. For example, three
     * matching items with one inactive give an array of two.
     */
    private fun getActiveItems(it: BatchSubject): Array<ScannedItem> {
        return it.getItemsArray(identifier.value)
                .filter { it.isActive() }
                .toTypedArray()
    }

    fun dispatchSave(item: ScannedItem) {
        Logger2.d("IDVM:dispatch:save")
        if (mode == Mode.Batch2)
            applyToBatch { ScanAction.Save(it, item) }
        else if (mode == Mode.Document2)
            applyToDocument { ScanAction.Save(it.batchSubject, item) }
    }

    fun dispatchValidate(item: ScannedItem?) {
        if (mode == Mode.Batch2)
            applyToBatch { ScanAction.ValidateInBatch(it, item) }
        else if (mode == Mode.Document2)
            applyToDocument { ScanAction.ValidateInDocument(it, item) }
    }

    class ItemDetailViewModelFactory(activity: ItemDetailActivity) : ViewModelProvider.Factory {
        private val repository = ActivityComponent.from(activity)
        private val intent = activity.intent

        /**
         * A missing extra defaults to 2, so an intent without a mode opens in Document2. Any value
         * other than 2 selects Batch2.
         */
        private val mode = if (intent.getIntExtra(EXTRA_MODE, 2) == 2) {
            Mode.Document2
        } else {
            Mode.Batch2
        }

        /**
         * The entity id falls back to -1 when absent. The identifier extra is required, and the !!
         * throws if it is missing.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ItemDetailViewModel(
                    batchRepository = repository.batchRepository,
                    documentRepository = repository.documentRepository,
                    mode = mode,
                    entityId = intent.getLongExtra(ENTITY_ID, -1L),
                    identifier = intent.getParcelableExtra(EXTRA_IDENTIFIER)!!) as T
        }

        companion object {

            /**
             * Writes the extras under the same keys that the factory reads back in create and in
             * the mode lookup.
             */
            fun Intent.withExtras(
                    identifier: ScannedItemIdentifier,
                    paramDocumentName: String?,
                    paramEntityId: Long,
                    mode: Int): Intent {
                return this
                        .putExtra(EXTRA_IDENTIFIER, identifier)
                        .putExtra(ITEM_NAME, paramDocumentName)
                        .putExtra(ENTITY_ID, paramEntityId)
                        .putExtra(EXTRA_MODE, mode)
            }
        }
    }

    /**
     * Intent extra keys shared by withExtras and the factory.
     */
    companion object {
        const val EXTRA_IDENTIFIER = "EXTRA_IDENTIFIER"
        const val ITEM_NAME = "ITEM_NAME"
        const val ENTITY_ID = "ENTITY_ID"
        const val EXTRA_MODE = "MODE"
    }
}
