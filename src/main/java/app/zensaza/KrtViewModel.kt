/*
 * Holds the KRT id being entered for one scanned item and decides whether it may be submitted.
 * Each change to krtId is mapped into a validity flag and an error message id. The required check
 * level and the batch used for duplicate checks are looked up once at construction. dispatch feeds
 * raw or barcode input in, and submit writes the value back to the item and signals listeners
 * through submitSubject.
 */
package app.zensaza

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import app.barcode.Gs1Codec
import app.batch3.BatchRepository
import app.component.AppComponent
import logging.Logger2
import app.product.ProductDataSource
import rx.subjects.BatchSubject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import sk.seldanex.sklad.R
import sk.seldanex.sklad.model.ScannedItem
import sk.seldanex.sklad.model.krt.ZensaZaLevel

class KrtViewModel(
    batchRepository: BatchRepository,
    productRepository: ProductDataSource,
    private val batchId: Long,
    val item: ScannedItem,
) : ViewModel() {

    private val subscriptions = CompositeSubscription()

    val krtId = MutableLiveData<String>()
    val submitSubject = PublishSubject.create<Unit>()
    private val validationLevel: ZensaZaLevel
    private val batches: BatchSubject

    init {
        krtId.value = item.krtID
        validationLevel = KrtValidations.findValidationLevel(item, productRepository)
        // Blocks the constructing thread until the batch observable emits its first value.
        batches = batchRepository.observeBatch(batchId).first().toBlocking().first()
    }

    /**
     * Only the Error level can make the id invalid. Warning and Off always report valid.
     */
    val isValidLiveData = krtId.map {
        when (validationLevel) {
            ZensaZaLevel.Off -> true
            ZensaZaLevel.Error -> {
                KrtValidations.isNotBlank(it) && KrtValidations.isKrtIdNotInBatch(batches, it)
            }
            ZensaZaLevel.Warning -> true
        }
    }

    /**
     * Computed regardless of the validation level. A blank id reports missing before any duplicate
     * check.
     */
    val errorResId = krtId.map {
        when {
            !KrtValidations.isNotBlank(it) -> R.string.krt_error_missing
            !KrtValidations.isKrtIdNotInBatch(batches, it) -> R.string.krt_error_duplicate
            else -> null
        }
    }

    override fun onCleared() {
        subscriptions.clear()
        super.onCleared()
    }

    fun dispatch(input: String, autoSubmit: Boolean = false) {
        Logger2.debug("KRTVVM:dispatch:$input")
        // If the input parses as a barcode carrying a KRT id, that id replaces the raw input.
        // Otherwise the raw text is used.
        var krt = input

        // a parsed barcode may carry the KRT id itself
        Gs1Codec.parse(input)?.let { code ->
            code.krtId?.let { krt = it }
        }

        // The same value dispatched twice is ignored, so a repeated scan neither re-sets krtId nor
        // auto-submits again.
        if (krtId.value != krt) {
            krtId.value = krt
            if (autoSubmit && isValidLiveData.value == true) {
                submit()
            }
        }
    }

    fun submit() {
        Logger2.debug("KRTVVM:submit [item=${item.barcode}]")

        item.krtID = krtId.value
        // Marks the item as checked, and the emitted Unit tells subscribers that the item is
        // ready.
        item.validatedKrt = true
        submitSubject.onNext(Unit)
    }

    class Factory(
        private val component: AppComponent,
        intent: Intent,
    ) : ViewModelProvider.Factory {

        /**
         * Falls back to -1 when the intent carries no batch id.
         */
        private val batchId = intent.getLongExtra("BATCH_ID", -1L)
        private val item = intent.getSerializableExtra("ITEM") as ScannedItem

        /**
         * The requested class is ignored, and a KrtViewModel is always built and cast to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return KrtViewModel(
                batchRepository = component.batchRepository,
                productRepository = component.productDataSource,
                batchId = batchId,
                item = item,
            ) as T
        }
    }
}
