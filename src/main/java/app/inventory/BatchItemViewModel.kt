/*
 * Holds the two warehouse-place values for one scanned item in a batch and decides when they are
 * complete enough to submit. On creation it streams the batch into batchSubject. For each batch it
 * looks up both warehouses, stores their wpActive flags on the main thread and recomputes
 * validity. Place values start from the item and are then changed by typed input or by scans; a
 * scan fills the first active, blank place once the code is verified against that place's
 * warehouse. When every required place is filled, the values are written back to the item and
 * submitEvents fires, while rejected scans fire errorEvents.
 */
package app.inventory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.batch3.BatchRepository
import app.extensions.ActivityComponent
import logging.Logger2
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BatchSubject
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import sk.seldanex.sklad.batch.BatchViewModel
import sk.seldanex.sklad.model.ScannedItem
import sk.seldanex.sklad.warehouseplaces.ItemValidationDialogActivity
import repository.WarehouseRepository

/**
 * Factory supplies batchId and item from the activity intent; submitPlaces writes the entered
 * places back onto this item.
 */
class BatchItemViewModel(
        batchRepository: BatchRepository,
        private val warehouseRepository: WarehouseRepository,
        val batchId: Long,
        val item: ScannedItem
) : ViewModel() {
    /**
     * Holds both batch subscriptions so onCleared can cancel them together.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Keeps the latest batch so onPlaceScanned can read it synchronously through value; it holds
     * nothing until the repository first emits.
     */
    val batchSubject: BehaviorSubject<BatchSubject> = BehaviorSubject.create()

    private val place = MutableLiveData<String>()
    private val place2 = MutableLiveData<String>()

    val placeLive: MutableLiveData<String>
        get() = place

    val place2Live: MutableLiveData<String>
        get() = place2

    /**
     * Null until the first batch has been mapped, and updateValidity treats null as required.
     */
    private val placeActive = MutableLiveData<Boolean>()
    private val place2Active = MutableLiveData<Boolean>()

    val placeActiveLive: MutableLiveData<Boolean>
        get() = placeActive

    val place2ActiveLive: MutableLiveData<Boolean>
        get() = place2Active

    private val placeValid = MutableLiveData<Boolean>()
    private val place2Valid = MutableLiveData<Boolean>()

    val placeValidLive: MutableLiveData<Boolean>
        get() = placeValid

    val place2ValidLive: MutableLiveData<Boolean>
        get() = place2Valid

    /**
     * True only when both places pass the check in updateValidity.
     */
    private val allValid = MutableLiveData<Boolean>()

    val allValidLive: MutableLiveData<Boolean>
        get() = allValid

    /**
     * Fires after submitPlaces has copied the values into item; errorEvents fires when a scan
     * cannot be placed or fails verification.
     */
    val submitEvents: PublishSubject<Unit> = PublishSubject.create()
    val errorEvents: PublishSubject<Unit> = PublishSubject.create()

    init {
        Logger2.debug("IVVM:init Batch[$batchId]")
        allValid.value = false
        placeValid.value = false
        place2Valid.value = false

        // Prefilled from the item so places that are already assigned count toward validity.
        place.value = item.warehousePlace
        place2.value = item.warehousePlace2

        // Forwards the repository stream into batchSubject, subscribed on the computation
        // scheduler.
        subscriptions.add(
                batchRepository.observeBatch(batchId)
                        .subscribeOn(Schedulers.computation())
                        .subscribe(batchSubject)
        )
        subscriptions.add(
                batchSubject
                        .map { it.batch }
                        .map { batch ->
                            Logger2.debug("IVVM:initFlags Batch[$batchId]")

                            // These lookups run before observeOn, so they stay off the main
                            // thread, and only the flag pair crosses to it for setValue.
                            val place = warehouseRepository.findWarehouse(batch.warehouse)
                            val place2 = warehouseRepository.findWarehouse(batch.warehouse2)

                            // A warehouse that is not found counts as inactive, so its place
                            // becomes optional; for example an unknown warehouse2 gives place2Flag
                            // false, and place2 is then valid even when empty.
                            val placeFlag = place?.wpActive ?: false
                            val place2Flag = place2?.wpActive ?: false

                            Pair(placeFlag, place2Flag)
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { (place, place2) ->
                            placeActive.value = place
                            place2Active.value = place2
                            // New flags can change which places are required, so validity is
                            // recomputed here, though this path never submits.
                            updateValidity()
                        }
        )

        // Runs before any flags arrive, so both places need text here; for example an item with
        // only warehousePlace set gives placeValid true, place2Valid false and allValid false.
        updateValidity()
    }

    // An unknown (null) active flag is treated as active, so the place is then required.
    private fun updateValidity(): Boolean {
        // Examples: active true with place "" gives false; active false with place null gives
        // true.
        val placeValid = (placeActiveLive.value == false) || place.value?.isNotEmpty() == true
        val place2Valid = (place2ActiveLive.value == false) || place2.value?.isNotEmpty() == true

        placeValidLive.value = placeValid
        place2ValidLive.value = place2Valid

        val allValid = placeValid && place2Valid

        allValidLive.value = allValid

        // Returned so that input handlers submit only when both places are valid.
        return allValid
    }

    /**
     * Stores the text for the given role and refreshes validity without submitting; null or empty
     * text leaves an active place invalid.
     */
    fun setPlace(mode: BatchViewModel.WarehouseRole, text: String?) {
        when (mode) {
            BatchViewModel.WarehouseRole.PRIMARY -> place.value = text
            BatchViewModel.WarehouseRole.SECONDARY -> place2.value = text
        }

        updateValidity()
    }

    /**
     * Input path: stores the value, then submits at once if both places now validate.
     */
    fun onPlaceInput(mode: BatchViewModel.WarehouseRole, text: String?) {
        setPlace(mode, text)

        if(updateValidity()) {
            submitPlaces()
        }
    }

    /**
     * Sends the code to the first place that is active and still blank, checking primary before
     * secondary; for example, with both active, place "A1" and place2 empty, the code is verified
     * against warehouse2 and becomes place2.
     */
    fun onPlaceScanned(code: String) {

        if (placeActiveLive.value == true && place.value.isNullOrBlank()) {
            val warehouse = batchSubject.value.batch.warehouse
            if (warehouseRepository.verifyPlace(warehouse, code)) {
                Logger2.debug("'$code' place verified in warehouse $warehouse")


                onPlaceInput(BatchViewModel.WarehouseRole.PRIMARY, code)

                // onPlaceInput() already calls updateValidity() and submits if all are valid
            }
            else {
                Logger2.warn("IVVM:place:verify:false code=$code whId=$warehouse")

                errorEvents.onNext(Unit)
            }
        }
        else if (place2ActiveLive.value == true && place2.value.isNullOrBlank()) {
            val warehouse2 = batchSubject.value.batch.warehouse2
            if (warehouseRepository.verifyPlace(warehouse2, code)) {
                Logger2.debug("'$code' place verified in warehouse2 $warehouse2")

                onPlaceInput(BatchViewModel.WarehouseRole.SECONDARY, code)

                // onPlaceInput() already calls updateValidity() and submits if all are valid
            }
            else {
                Logger2.warn("IVVM:place2:verify:false code=$code whId=$warehouse2")

                errorEvents.onNext(Unit)
            }
        }
        else {
            // No place is both active and blank, for example when both are filled or the flags
            // have not loaded yet, so the scan is rejected.
            Logger2.warn("IVVM:dispatch:invalid placeActive=${placeActiveLive.value} place=${place.value} place2Active=${place2ActiveLive.value} place2=${place2.value}")

            errorEvents.onNext(Unit)
        }
    }

    fun submitPlaces() {
        Logger2.debug("submitting places [batch=$batchId|item=${item.barcode}]")

        // Null values are copied as they are, so an optional place that was never filled clears
        // the item's field.
        item.warehousePlace = place.value
        item.warehousePlace2 = place2.value

        submitEvents.onNext(Unit)
    }

    override fun onCleared() {
        // Cancels the batch stream into batchSubject and the flag mapping.
        subscriptions.clear()
        super.onCleared()
    }

    companion object

    /**
     * Builds the view model from the activity component and intent extras; a missing BATCH_ID
     * becomes -1, and ITEM must deserialize to a ScannedItem.
     */
    class Factory(activity: ItemValidationDialogActivity) : ViewModelProvider.Factory {
        private val component = ActivityComponent.from(activity)
        private val intent = activity.intent

        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                BatchItemViewModel(
                        batchRepository = component.batchRepository,
                        warehouseRepository = component.warehouseRepository,
                        batchId = intent.getLongExtra("BATCH_ID", -1L),
                        item = intent.getSerializableExtra("ITEM") as ScannedItem
                ) as T
    }
}
