/*
 * Reads codes with the camera and hands them to ScanViewModel, which answers with ScanAction
 * values. onAction handles each action on the base scheduler. A Result returns the code and closes
 * the screen. AddToBatch and AddToDocument look the code up through ScannedItemValidator, and the
 * found item goes back to viewModel.onItemValidated. The Validate actions check the item, and a
 * success goes back through viewModel.onItemScanned. A Save adds the item to the batch in
 * BatchRepository and shows it as the last scan. The shared scanning flag blocks new codes while a
 * lookup runs.
 */
package sk.seldanex.sklad.scanner

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.batch2.ScannedItemValidator
import app.batch2.ScannedItemValidator.ValidationResult
import app.batch3.BatchRepository
import app.binding.ScanBinding
import app.extensions.ActivityComponent
import app.extensions.createViewModel
import app.scanner.binding.ScanViewModel
import app.scanner.binding.ScanViewModel.ScanAction
import app.util2.FeedbackUtils
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.google.zxing.ResultPoint
import logging.Logger2
import sk.seldanex.sklad.R
import sk.seldanex.sklad.activity.BaseSkladActivity

/**
 * The camera scanner. In Plain mode it returns the first code read; in InventoryMode and
 * DocumentMode it keeps scanning and adds each checked item to the batch or document it was
 * started for (ENTITY_ID).
 */
class ScanActivity : BaseSkladActivity() {

    /**
     * createIntent stores the mode as the "MODE" extra; the one-argument overload always stores
     * Plain.
     */
    enum class ScanMode {
        Plain,
        InventoryMode,
        DocumentMode
    }

    /**
     * Both this field and batchRepository are set by injectDependencies through ActivityComponent.
     */
    lateinit var scannedItemValidator: ScannedItemValidator

    lateinit var batchRepository: BatchRepository

    private lateinit var binding: ScanBinding

    private lateinit var viewModel: ScanViewModel

    override fun injectDependencies() {
        ActivityComponent.from(this).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setHomeButtonEnabled(true)
        enableHomeButton()
        viewModel = createViewModel(ScanViewModel.ScanViewModelFactory(this)).get(ScanViewModel::class.java)
        // Every action is handled on the base scheduler. An error is logged and shown as "item not
        // found", and after onError this Rx subscription gets no further actions.
        addDestroySubscription(viewModel.actions.observeOn(scheduler).subscribe({ onAction(it) }, {
            Logger2.error(it, "Scan action error")
            errorHandler(R.string.item_not_found).call(it)
        }))
    }

    override fun onResume() {
        super.onResume()
        // The camera resumes here and pauses in onPause, so decoding runs only while the screen is
        // in the foreground.
        binding.barcodeScanner.resume()
        binding.barcodeScanner.decodeContinuous(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult) {
                // A result without text is dropped.
                result.text?.let { onScanReceived2(it) }
            }

            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>) {}
        })
    }

    override fun onPause() {
        binding.barcodeScanner.pause()
        super.onPause()
    }

    /**
     * Codes from the camera and from a hardware reader take the same way.
     */
    override fun onScanReceived2(scanCode: String) {
        // A code that arrives while a lookup is running is dropped, not queued.
        if (viewModel.scanning) {
            return
        }
        viewModel.onCodeEntered(scanCode)
    }

    private fun onAction(action: ScanAction) {
        when (action) {
            is ScanAction.Result -> {
                // The code goes back under EXTRA_RESULT, where getScannedCode reads it.
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_RESULT, action.code))
                finish()
            }
            is ScanAction.AddToBatch -> find(scannedItemValidator.findItem(this, action.batchSubject, action.code))
            is ScanAction.AddToDocument -> find(scannedItemValidator.findItemInDocument(this, action.document, action.code))
            is ScanAction.ValidateInBatch -> onChecked(scannedItemValidator.validateInBatch(action.batch, action.item))
            is ScanAction.ValidateInDocument -> onChecked(scannedItemValidator.validateInDocument(action.document, action.item))
            is ScanAction.Save -> {
                // The item is stored in the batch first; then its barcode and name are shown as
                // the last scan, with the success feedback.
                batchRepository.addItem(action.batchSubject, action.item)
                binding.lastCode.text = action.item.barcode
                binding.lastName.text = action.item.name
                FeedbackUtils.notifyScanFeedback(this, binding.lastCode, true)
            }
        }
    }

    private fun find(item: rx.Single<sk.seldanex.sklad.model.ScannedItem>) {
        // The flag is set before subscribing and cleared on both success and error. If it were
        // left set, onScanReceived2 would drop every later code.
        viewModel.scanning = true
        addDestroySubscription(item.observeOn(scheduler).subscribe({
            viewModel.scanning = false
            viewModel.onItemValidated(it)
        }, {
            viewModel.scanning = false
            errorHandler(R.string.item_not_found).call(it)
        }))
    }

    /**
     * Only a valid item is saved; an item that fails the KRT or place check is refused here, where
     * no dialog can fix it.
     */
    private fun onChecked(result: ValidationResult) {
        // Any other validation result is ignored without feedback.
        when (result) {
            is ValidationResult.Success -> viewModel.onItemScanned(result.item)
            is ValidationResult.KrtInvalid -> {
                FeedbackUtils.notifyError(this)
                showErrorRes(R.string.krt_error_missing)
            }
            is ValidationResult.PlaceInvalid -> {
                FeedbackUtils.notifyError(this)
                showErrorRes(R.string.item_not_found)
            }
            else -> Unit
        }
    }

    companion object factory {
        /**
         * The key used both by onAction's Result and by getScannedCode.
         */
        private const val EXTRA_RESULT = "RESULT"

        /** A scanner that returns the first code read. */
        @JvmStatic
        fun createIntent(context: Context): Intent =
            Intent(context, ScanActivity::class.java).putExtra("MODE", ScanMode.Plain)

        /** A scanner that adds what it reads to the batch or document with the given id. */
        @JvmStatic
        fun createIntent(context: Context, entityId: Long, mode: ScanMode): Intent =
            Intent(context, ScanActivity::class.java).putExtra("MODE", mode).putExtra("ENTITY_ID", entityId)

        /** The code a Plain scanner returned. */
        @JvmStatic
        fun getScannedCode(data: Intent): String? = data.getStringExtra(EXTRA_RESULT)
    }
}
