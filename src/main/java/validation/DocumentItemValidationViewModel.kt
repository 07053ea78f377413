/*
 * Backs a dialog that confirms the warehouse place for one scanned item of a document. The
 * repository's document stream feeds documentSubject, from which the matching document item goes
 * into documentItemSubject, and that item's warehouse sets warehouseActive on the main thread.
 * placeCode and warehouseActive together decide canSubmit, which is recomputed after each change
 * to either. Submitting writes the place code into the scanned item and emits on submitSubject, a
 * rejected place emits on invalidPlaceSubject, and all subscriptions are cleared with the view
 * model.
 */
package validation

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.extensions.ActivityComponent
import logging.Logger2
import repository.DocumentRepository
import repository.WarehouseRepository
import app.util2.ErrorFormatter
import app.util2.nonNull
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import sk.seldanex.sklad.model.Document
import sk.seldanex.sklad.model.DocumentItem
import sk.seldanex.sklad.model.ScannedItem
import sk.seldanex.sklad.warehouseplaces.validation.DocumentItemValidationDialogActivity

class DocumentItemValidationViewModel(
    documentRepository: DocumentRepository,
    private val warehouseRepository: WarehouseRepository,
    private val documentId: Long,
    val item: ScannedItem
) : ViewModel() {
    private val subscriptions = CompositeSubscription()
    private val documentSubject = BehaviorSubject.create<Document>()

    val documentItemSubject = BehaviorSubject.create<DocumentItem>()
    val placeCode = MutableLiveData<String>()

    val warehouseActive = MutableLiveData<Boolean>()

    val canSubmit = MutableLiveData<Boolean>()

    val submitSubject = PublishSubject.create<Unit>()
    val invalidPlaceSubject = PublishSubject.create<Unit>()

    init {
        // Starts false; updateCanSubmit at the end of init sets the real value, which stays false
        // while warehouseActive is unset and the item has no place.
        canSubmit.value = false
        placeCode.value = item.warehousePlace

        Logger2.debug("initializing Document[$documentId]")

        with (subscriptions) {
            add(
                documentRepository.observeDocument(documentId)
                    .subscribeOn(Schedulers.computation())
                    .doOnError(this@DocumentItemValidationViewModel::logDocumentError)
                    .subscribe(documentSubject)
            )

            // findItem picks the item whose productCode equals the scanned item's mat and yields
            // null when none matches; the result passes through nonNull before reaching
            // documentItemSubject.
            val definitionItemObservable = documentSubject
                .map(::extractItems)
                .map(this@DocumentItemValidationViewModel::findItem)

            add(
                definitionItemObservable.nonNull()
                    .doOnError(this@DocumentItemValidationViewModel::logDefinitionError)
                    .subscribe(documentItemSubject)
            )

            // The warehouse lookup runs before observeOn; only publishing to LiveData moves to the
            // main thread, where setValue must be called.
            add(
                documentItemSubject
                    .map(::isWarehouseActive)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(this@DocumentItemValidationViewModel::logWpFlagError)
                    .subscribe(::publishWarehouseActive)
            )
        }

        updateCanSubmit()
    }

    // A place code is required unless warehouse places are known to be inactive
    private fun updateCanSubmit(): Boolean {
        // A null warehouseActive (not yet known) counts as active, so a code is needed:
        // active=false with empty code gives true, active=null with code "A1" gives true,
        // active=true with null code gives false.
        val canSubmitValue = (warehouseActive.value == false || !placeCode.value.isNullOrEmpty())

        canSubmit.value = canSubmitValue
        return canSubmitValue
    }

    private fun logDocumentError(throwable: Throwable) {
        Logger2.error("Error observing document - " + ErrorFormatter.format(throwable))
    }

    private fun extractItems(document: Document) =
        document.batchSubject.documentItems

    private fun findItem(items: List<DocumentItem>) =
        items.firstOrNull { it.productCode == item.mat }

    private fun logDefinitionError(throwable: Throwable) {
        Logger2.error("Error getting definition item - " + ErrorFormatter.format(throwable))
    }

    private fun isWarehouseActive(item: DocumentItem) =
        warehouseRepository.findWarehouse(item.warehouse)?.wpActive ?: false

    private fun logWpFlagError(throwable: Throwable) {
        Logger2.error("Error getting WP flag - " + ErrorFormatter.format(throwable))
    }

    private fun publishWarehouseActive(active: Boolean?) {
        warehouseActive.value = active
        updateCanSubmit()
    }

    fun submit() {
        Logger2.debug("submitting place [document=$documentId|item=${item.barcode}]")
        // Copies the code into the shared scanned item before notifying, so submitSubject
        // subscribers see the new place.
        item.warehousePlace = placeCode.value
        submitSubject.onNext(Unit)
    }

    override fun onCleared() {
        // Stops the document, item and warehouse chains so they no longer write to a cleared
        // model's LiveData.
        subscriptions.clear()

        super.onCleared()
    }

    /**
     * Stores the code and submits at once only when it makes submission valid.
     */
    fun confirmPlace(code: String?) {
        setPlaceCode(code)
        if (updateCanSubmit()) {
            submit()
        }
    }

    fun setPlaceCode(code: String?) {
        placeCode.value = code
        updateCanSubmit()
    }

    fun verifyPlace(code: String) {
        fun tryFinish() {
            if (updateCanSubmit()) {
                submit()
            }
        }

        // A code is checked only while warehouse places are active and no place is set yet; every
        // other case, and a code the repository rejects, ends in invalidPlaceSubject.
        if (warehouseActive.value == true && placeCode.value.isNullOrBlank()) {
            val warehouse = documentItemSubject.value.warehouse

            if (warehouseRepository.verifyPlace(warehouse, code)) {
                Logger2.debug("'$code' place verified in warehouse $warehouse")
                setPlaceCode(code)
                // tryFinish submits only if canSubmit holds with the new code.
                tryFinish()
                return
            }
        }

        invalidPlaceSubject.onNext(Unit)
    }

    class Factory(activity: DocumentItemValidationDialogActivity) : ViewModelProvider.Factory {
        private val component = ActivityComponent.from(activity)
        private val intent: Intent = activity.intent

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // A missing document id falls back to -1; the item extra must be a ScannedItem or the
            // cast throws.
            return DocumentItemValidationViewModel(
                component.documentRepository,
                component.warehouseRepository,
                intent.getLongExtra(EXTRA_DOCUMENT_ID, -1),
                intent.getSerializableExtra(EXTRA_ITEM) as ScannedItem
            ) as T
        }
    }

    companion object {
        /**
         * Intent extra keys read by Factory to build the view model.
         */
        const val EXTRA_DOCUMENT_ID = "DOCUMENT_ID"
        const val EXTRA_ITEM = "ITEM"
    }
}
