/*
 * Keeps the latest batch list from the repository and turns it into list rows, one row per scanned
 * item. Each emission is stored as it arrives, then batches with several items are split into
 * single-item subjects, and those are mapped to ManufactureRow values that replace the adapter's
 * items on the main thread. Edit and Delete taps from the adapter are re-emitted as BatchEvent
 * values on events, and deleteAll and sendAll emit the stored list there too. deleteBatch,
 * sendBatch, deleteAll and sendAll read the stored list, so before the first emission they show an
 * error toast, return an error Single or return null.
 */
package batch.viewmodel

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.extensions.ActivityComponent
import app.extensions.BatchSubjectsKt.findSubjectById
import app.extensions.BatchSubjectsKt.setModeForAll
import app.batch3.BatchRepository
import app.list.ItemEventAdapter
import app.list.ItemListAdapter
import app.registry.ProviderFactory
import sk.seldanex.sklad.R
import sk.seldanex.sklad.activity.BaseSkladActivity
import sk.seldanex.sklad.model.Batch
import sk.seldanex.sklad.model.enums.EDocType
import sk.seldanex.sklad.view.VPDataView
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BatchSubject
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import logging.Logger2
import dialog.MessageDialog

/**
 * ViewModel showing the list of batches.
 */
open class BatchViewModel(
    private val batchRepository: BatchRepository,
    private val providerFactory: ProviderFactory) : ViewModel() {

    /**
     * Holds the three subscriptions made in init and is cleared in onCleared, so the repository
     * and adapter streams stop with the ViewModel.
     */
    private val subscriptions = CompositeSubscription()

    //
    // view-driven view model (view -> onViewAction)
    //

    sealed class BatchEvent {
        data class Edit(val item: ManufactureRow) : BatchEvent()
        data class Delete(val item: ManufactureRow) : BatchEvent()
        // Send and DeleteAll carry the whole stored list from the last repository emission, before
        // it is split into one subject per item.
        data class Send(val data: List<BatchSubject>) : BatchEvent()
        data class DeleteAll(val data: List<BatchSubject>) : BatchEvent()
    }

    /**
     * A PublishSubject does not replay, so events emitted while nothing is subscribed are lost.
     */
    private val actions = PublishSubject.create<BatchEvent>()

    /**
     * Exposed with its subject type, so a subscriber can also push events into it.
     */
    val events: PublishSubject<BatchEvent> get() = actions

    //
    // data provider for view
    //

    private val adapter = ItemListAdapter(emptyList<ManufactureRow>(), R.layout.view_vpdata)

    /**
     * Its onItemEvent feed is subscribed in init and routed to onViewAction.
     */
    private val dataView = ItemEventAdapter(adapter)
    val viewData get() = dataView

    /**
     * Starts as true and then follows the adapter's item list, being true whenever that list is
     * empty.
     */
    val emptyState = BehaviorSubject.create<Boolean>(true)

    //
    // model-initiated view model (model.observe* -> view)
    //

    private var batches: List<BatchSubject>? = null


    /**
     * Writes the batch back with the status saved before deletion, which undoes the status change
     * made in deleteBatch.
     */
    private fun restoreBatch(status: Int, subject: BatchSubject, view: View) {
        batchRepository.insertBatches(status, subject.batch)
    }

    /**
     * Builds one new subject per item, each created from the same batch and holding only that
     * item; for example, a batch with three items yields three subjects.
     */
    private fun splitBatch(subject: BatchSubject): List<BatchSubject> {
        val result = mutableListOf<BatchSubject>()

        for (item in subject.value) {
            val b = BatchSubject.create(subject.batch)
            b.setItems(listOf(item))
            result.add(b)
        }
        return result
    }

    // one batch per scanned item
    private fun expandBatches(list: List<BatchSubject>) = list.flatMap { subject ->
        if (subject.count > 1) splitBatch(subject)
        else listOf(subject)
    }

    /**
     * Subjects whose item list does not hold exactly one entry are dropped, so only single-item
     * subjects produce rows.
     */
    private fun toViewModels(list: List<BatchSubject>) = list
        .filter { subject -> subject.value.size == 1 }
        .map { subject ->
            val item = subject.value.first()

            ManufactureRow(
                    subject,
                    subject.batch.id,
                    item.id,
                    subject.batchName,
                    item.totalAmount,
                    item.unit,
                    item.product?.name ?: "Unknown product",
                    item.krtID,
                    item.product?.packages?.map {
                        // Quantity is the item's total in base units divided by the package size;
                        // with 12 base units, a package of 6 gives 2.0 and is kept, a package of
                        // 12 gives 1.0 and is dropped, and a package of 200 gives 0.06 and is
                        // dropped for being at most 0.1. A missing product or package list gives
                        // an empty list.
                        ManufactureRow.AlternativeUnit(
                                it.name, (item.totalAmount / it.amountBaseUnits))
                    }?.filter { it.quantity > 0.1 && it.quantity != 1.0 } ?: emptyList()
            ).apply {
                // The item is attached after construction because it is not a constructor
                // argument.
                this.item = item
            }
        }

    /**
     * docType is read here during construction, before any subclass fields are initialized.
     */
    init {
        // observe data provider feed
        subscriptions.add(dataView
                .onItemEvent()
                .subscribe { onViewAction(it) })

        // view model setup
        subscriptions.add(batchRepository
            .observeBatches(true, docType)
            .subscribeOn(Schedulers.computation())
            .doOnNext {
                Logger2.debug("MLVM:observeBatches:next")
            }.doOnNext {
                // The list is stored before it is expanded, so lookups by batch id in deleteBatch
                // and sendBatch see the original subjects, each of which may hold several items.
                storeBatches(it)
            }.map { list ->
                expandBatches(list)
            }.map { list ->
                toViewModels(list)
            }.doOnNext {
                Logger2.debug("MLVM:viewModels:next:${it.size}")
            }.doOnError {
                // After an error the chain terminates and the list stops updating. The error
                // handler passed to subscribe keeps RxJava from raising the error as unhandled.
                Logger2.error(it, "MLVM:observeBatches:error")
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                publishList(it)
            }, {
                // logged in doOnError above
            }))

        // adapt empty view state
        subscriptions.add(adapter.observeItems()
            .map { it.isEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                emptyState.onNext(it)
            })

    }

    open val docType: EDocType get() = EDocType.PrijemZVyroby

    private fun storeBatches(list: List<BatchSubject>) {
        batches = list
    }

    private fun publishList(list: List<ManufactureRow>) {
        adapter.setItems(list)
    }

    /**
     * The adapter delivers events typed with in-variance, so the cast is needed to read the value
     * as a ManufactureRow.
     */
    private fun onViewAction(action: ItemEventAdapter.ItemEvent<in ManufactureRow>) {
        @Suppress("UNCHECKED_CAST")
        action as ItemEventAdapter.ItemEvent<ManufactureRow>

        val item = action.value

        // Tags other than Edit and Delete are ignored. A null value with Edit or Delete throws at
        // the !! operator.
        when (action.tag as VPDataView.VPDataAction) {
            VPDataView.VPDataAction.Edit -> actions.onNext(BatchEvent.Edit(item!!))
            VPDataView.VPDataAction.Delete -> actions.onNext(BatchEvent.Delete(item!!))
            else -> {
            }
        }
    }

    fun deleteBatch(activity: Activity, item: ManufactureRow) {
        val batchSubject = item.batch

        // The row's batch id is looked up in the stored list rather than using the row's own
        // subject, so the item count reflects the latest emission.
        val subject = batches?.let { findSubjectById(it, batchSubject.batch.id) }

        Logger2.debug("MLVM: delete batch [${subject?.batch?.id ?: -1}]")
        if (subject == null) {
            Logger2.warn("MLVM: no corresponding active batch with ID [${batchSubject.batch.id}]")
            Toast.makeText(activity, R.string.unknown_error, Toast.LENGTH_LONG).show()
            return
        }

        // Each subject holding one item has its whole batch deleted. Otherwise only the tapped
        // item is removed.
        if (subject.count == 1) {
            // delete entire batch
            Logger2.info("MLVM: removing the whole batch $subject")

            // The status is saved before it is overwritten with 2, so the dialog's undo action can
            // restore it.
            val status = subject.batch.status
            batchRepository.insertBatches(2, subject.batch)

            MessageDialog(activity)
                    .setMessage(R.string.entry_removed)
                    .setAction(R.string.action_back, { v ->
                        // restore batch
                        restoreBatch(status, subject, v)
                    })
                    .show()
        } else {
            Logger2.info("MLVM: removing one item from batch ${item.item} $subject")
            batchRepository.removeItems(subject, item.item)
        }
    }

    /**
     * Returns null, and emits nothing, until the repository has emitted a list.
     */
    fun deleteAll(): Unit? = batches?.let {
        actions.onNext(BatchEvent.DeleteAll(it))
    }

    fun sendAll(): Unit? = batches?.let {
        actions.onNext(BatchEvent.Send(it))
    }

    /**
     * Maps each subject to its batch, keeping list order.
     */
    private fun toBatchArray(list: List<BatchSubject>, it: Boolean): Array<Batch> {
        return list.map { it.batch }.toTypedArray()
    }

    private fun resendBatches(it: Array<Batch>) {
        batchRepository.insertBatches(3, *it)
    }

    private fun ignoreResult(it: Array<Batch>) = Unit

    /**
     * The id only has to match a stored batch. That subject's mode is applied to every batch, and
     * the entire stored list is submitted. Nothing runs until the returned Single is subscribed.
     * On success, every batch is written with status 3 and the result becomes Unit.
     */
    fun sendBatch(id: Long): Single<Unit> {
        val subject = batches?.let { findSubjectById(it, id) }

        Logger2.debug("MLVM: send batch [${subject?.batch?.id ?: -1}]")
        if (subject == null) {
            Logger2.warn("MLVM: no corresponding active batch with ID [$id]")
            return Single.error(IllegalArgumentException("Batch not found"))
        }

        val list = batches ?: emptyList()
        setModeForAll(list, subject)
        Logger2.trace("MLVM: synced all modes")
        if (list.isEmpty()) return Single.error(IllegalStateException("MLVM: Cannot send empty list"))

        return providerFactory.batchSubmitter
            .submitBatches(list)
            .map { toBatchArray(list, it) }
            .doOnSuccess { resendBatches(it) }
            .map { ignoreResult(it) }
    }

    /**
     * Writes every given batch with status 2 and shows a message with no undo action, unlike
     * deleteBatch.
     */
    fun sendBatchesAll(activity: Activity, batches: List<BatchSubject>) {
        batchRepository.insertBatches(2, *batches.map { it.batch }.toTypedArray())

        MessageDialog(activity)
                .setMessage(R.string.entry_removed)
                .show()
    }

    class ViewModelFactory(activity: BaseSkladActivity) : ViewModelProvider.Factory {
        private val repositories = ActivityComponent.from(activity)

        override fun <T : ViewModel> create(
            modelClass: Class<T>): T {

            // Whatever modelClass is requested, a BatchViewModel is built from the activity
            // component's repository and factory, and the result is cast without a check.
            @Suppress("UNCHECKED_CAST")
            return repositories.run {
                BatchViewModel(batchRepository, providerFactory)
            } as T
        }
    }

    override fun onCleared() {
        // Subscriptions are cleared before the superclass cleanup runs.
        subscriptions.clear()
        super.onCleared()
    }
}
