/*
 * Lets the user choose a batch by name and then an item by barcode, typed or scanned, and submit
 * an entry for them. Clicks are forwarded to ScanManufactureViewModel. Its missing-flags switch
 * which field is editable, its batch and item LiveData fill the fields, and its one-off event
 * stream drives feedback, errors and closing the screen. Both scan buttons take the same path
 * (permission request, onCameraReady, ScanActivity, onActivityResult, onBarcodeScanned), so a
 * scanned code carries no note of which button asked for it. viewModel is created in onCreate,
 * before onResume reads batchLive.
 */
package sk.seldanex.sklad.manufacturelist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.ScanVpDialogBinding
import app.extensions.ActivityComponent
import app.extensions.ViewExtensionsKt.setHidden
import app.extensions.ViewExtensionsKt.setVisible
import app.extensions.createViewModel
import app.util2.FeedbackUtils
import batch.viewmodel.ScanManufactureViewModel
import batch.viewmodel.ScanManufactureViewModel.ViewEvent
import rx.android.schedulers.AndroidSchedulers
import sk.seldanex.sklad.activity.BaseSkladActivity
import sk.seldanex.sklad.model.Batch
import sk.seldanex.sklad.model.ScannedItem
import sk.seldanex.sklad.model.enums.EFeature
import sk.seldanex.sklad.scanner.ScanActivity

open class ScanManufactureActivity : BaseSkladActivity() {

    private lateinit var binding: ScanVpDialogBinding

    private lateinit var viewModel: ScanManufactureViewModel

    /**
     * The root content frame, handed to FeedbackUtils as the view for accepted-scan feedback.
     */
    private val contentView by lazy { findViewById<View>(android.R.id.content) }

    private fun showBatch(batch: Batch?) {
        binding.vpName.value = batch?.name.orEmpty()
    }

    private fun showItem(item: ScannedItem?) {
        binding.vpProdCode.value = item?.barcode.orEmpty()

        // The label is hidden while no item is set; an item with a null name keeps whatever label
        // text was shown before.
        setHidden(binding.vpProdLabel, item == null)
        item?.name?.also { binding.vpProdLabel.text = it }

    }

    /**
     * Error is matched by type because it carries a message resource; the other events are
     * compared against their shared instance.
     */
    private fun handleState(event: ViewEvent) {
        when (event) {
            ViewEvent.BatchCleared.instance -> binding.vpName.clearValue()
            ViewEvent.ItemCleared.instance -> binding.vpProdCode.clearValue()
            ViewEvent.Accepted.instance -> FeedbackUtils.notifyScanFeedback(this, contentView, true)
            is ViewEvent.Error -> {
                showErrorRes(event.messageRes)
                FeedbackUtils.notifyErrorTone(this, "SMA:error")
            }
            ViewEvent.EntryCreated.instance -> {
                finish()
            }
        }
    }

    /**
     * Trimmed, so spaces around typed or pasted text never reach the view model.
     */
    private val nameText: String
        get() = binding.vpName.value.trim()

    private val codeText: String
        get() = binding.vpProdCode.value.trim()

    private fun onNameSetClick(view: View) {
        viewModel.setBatch(nameText)
    }

    private fun onNameClearClick(view: View) {
        viewModel.clearBatch()
    }

    private fun onNameScanClick(view: View) {
        requestCameraPermission()
    }

    private fun onProdCodeSetClick(view: View) {
        viewModel.setItem(codeText)
    }

    private fun onProdCodeClearClick(view: View) {
        viewModel.clearItem()
    }

    private fun onProdCodeScanClick(view: View) {
        requestCameraPermission()
    }

    private fun onSubmitClick(view: View) {
        // Submits whatever code is currently in the field, not only the item confirmed earlier
        // with Set.
        viewModel.submitEntry(codeText)
    }

    private fun onCancelClick(view: View) {
        finish()
    }

    /**
     * A null flag counts as false. While the batch is missing the field is editable, Set and Scan
     * are shown and Clear is hidden; once it is set, the reverse holds.
     */
    private fun updateNameState(enabled: Boolean?) {
        val isEnabled = enabled == true

        binding.vpName.isEnabled = isEnabled

        setVisible(binding.vpNameSet, isEnabled)
        setHidden(binding.vpNameClear, isEnabled)
        setVisible(binding.vpNameScan, isEnabled)

        if (isEnabled) {
            binding.vpName.requestFocus()
        }
    }

    private fun updateCodeState(enabled: Boolean?) {
        val isEnabled = enabled == true

        binding.vpProdCode.isEnabled = isEnabled

        setVisible(binding.vpProdCodeSet, isEnabled)
        setHidden(binding.vpProdCodeClear, isEnabled)
        setVisible(binding.vpProdCodeScan, isEnabled)

        if (isEnabled) {
            binding.vpProdCode.requestFocus()
        }
    }

    override fun injectDependencies() {
        ActivityComponent.from(this).inject(this)
    }

    open fun getFeature(): EFeature = EFeature.VP

    /**
     * Starts the scanner under RC_SCAN, so its result can be told apart in onActivityResult.
     */
    override fun onCameraReady() {
        startActivityForResult(ScanActivity.createIntent(this), RC_SCAN)
    }

    override fun onScanReceived2(code: String) {
        viewModel.onBarcodeScanned(code)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans and results for other request codes are ignored.
        if (requestCode == RC_SCAN && resultCode == Activity.RESULT_OK) {
            // An OK result from the scanner must carry data; without it this throws instead of
            // going on.
            val result = data ?: throw IllegalArgumentException("Result data missing for RC_SCAN")

            // The double-bang throws if the result holds no scanned code.
            onScanReceived2(ScanActivity.getScannedCode(result)!!)
        }
    }

    override fun onResume() {
        super.onResume()

        // The feature is checked on every resume, so a disabled feature sends the user to the menu
        // even when returning from the scanner.
        if (!session.isFeatureEnabled(getFeature())) {
            openMenu()
        } else {
            // Focus stays on the batch field until a batch is chosen, then moves to the product
            // code.
            if (viewModel.batchLive.value === null) {
                binding.vpName.requestFocus()
            } else {
                binding.vpProdCode.requestFocus()
            }
        }
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ScanVpDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = createViewModel()

        setHomeButtonEnabled(true)

        binding.apply {
            vpNameSet.setOnClickListener(::onNameSetClick)
            vpNameClear.setOnClickListener(::onNameClearClick)
            vpNameScan.setOnClickListener(::onNameScanClick)

            // The field's action runs the Set button's click, so confirming from the keyboard and
            // tapping Set do the same thing.
            vpName.setFocusAction { binding.vpNameSet.performClick() }

            vpProdCodeSet.setOnClickListener(::onProdCodeSetClick)
            vpProdCodeClear.setOnClickListener(::onProdCodeClearClick)
            vpProdCodeScan.setOnClickListener(::onProdCodeScanClick)
            vpProdCode.setFocusAction { binding.vpProdCodeSet.performClick() }

            submitButton.setOnClickListener(::onSubmitClick)
            dismissButton.setOnClickListener(::onCancelClick)
        }


        viewModel.apply {
            batchMissing.observe(this@ScanManufactureActivity, ::updateNameState)
            itemMissing.observe(this@ScanManufactureActivity, ::updateCodeState)

            batchLive.observe(this@ScanManufactureActivity, ::showBatch)
            itemLive.observe(this@ScanManufactureActivity, ::showItem)
        }

        // Events are delivered on the main thread because handleState touches views, and the
        // subscription is registered to end when the activity is destroyed.
        addDestroySubscription(viewModel.events.observeOn(AndroidSchedulers.mainThread()).subscribe {
            handleState(it)
        })
    }

    /**
     * Open, so a subclass can supply its own view model. The factory is built with this activity.
     */
    open fun createViewModel(): ScanManufactureViewModel =
        createViewModel(ScanManufactureViewModel.ScanManufactureViewModelFactory(this)).get(ScanManufactureViewModel::class.java)

    companion object {
        // Request code for the barcode scanner activity
        private const val RC_SCAN = 681

        // The code, which may be null, goes into the extras through the factory's args, in the
        // bundle form that factory uses.
        fun createIntent(context: Context, code: String?): Intent =
            Intent(context, ScanManufactureActivity::class.java)
                .putExtras(ScanManufactureViewModel.ScanManufactureViewModelFactory.args.toBundle(code))
    }
}
