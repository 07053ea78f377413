/*
 * Lets the user confirm or change the primary warehouse place of one scanned item. The place can
 * be scanned, chosen in PlaceSelectorDialogActivity, or cleared. Each of these paths goes to
 * DocumentItemValidationViewModel, which publishes the place code, whether the place area is shown
 * and whether submit is allowed. The confirm button calls submit, and the dialog finishes with
 * RESULT_OK only when submitSubject emits. That result returns the item and echoes the auto-open
 * flag from the launching intent.
 */
package sk.seldanex.sklad.warehouseplaces.validation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import app.binding.ItemValidationBinding
import app.extensions.ActivityComponent
import app.extensions.hide
import sk.seldanex.sklad.R
import sk.seldanex.sklad.activity.BaseSkladActivity
import sk.seldanex.sklad.batch.BatchViewModel
import sk.seldanex.sklad.model.ScannedItem
import sk.seldanex.sklad.warehouseplaces.PlaceSelectorDialogActivity
import util.error
import validation.DocumentItemValidationViewModel

class DocumentItemValidationDialogActivity : BaseSkladActivity() {
  private val viewModelLazy = viewModels<DocumentItemValidationViewModel> { DocumentItemValidationViewModel.Factory(this) }
  private val viewModel get() = viewModelLazy.value

  private lateinit var binding: ItemValidationBinding

  override fun injectDependencies() {
    ActivityComponent.from(this).inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ItemValidationBinding.inflate(layoutInflater)
    setContentView(binding.root)

    setHomeButtonEnabled(true)
    setTitle(R.string.batch__item_validation_title)

    binding.barcode.text = viewModel.item.barcode
    binding.productName.text = viewModel.item.product?.name

    // Only the primary place row is used; the second place area stays hidden.
    binding.placesWp2Area.hide()

    binding.chooseWarehouseButton.setOnClickListener {
      // The selector opens for the warehouse of the current document item, in PRIMARY mode.
      openPlaceSelector(viewModel.documentItemSubject.value.warehouse)
    }
    binding.placesWp1Clear.setOnClickListener { viewModel.setPlaceCode(null) }

    binding.cancelButton.setOnClickListener { finish() }
    binding.confirmButton.setOnClickListener { viewModel.submit() }

    viewModel.placeCode.observe(this) { showPlace(it) }
    viewModel.warehouseActive.observe(this) { setAreaVisible(it) }
    viewModel.canSubmit.observe(this) { updateSaveEnabled(it) }

    // Shows a red warning icon at the end of the place field while submit is not allowed.
    viewModel.canSubmit bindValidityIcon binding.placesWp1

    // Default result, so cancel or back returns RESULT_CANCELED that still carries the item.
    setResult(Activity.RESULT_CANCELED, Intent().putExtra(RESULT_ITEM, viewModel.item))

    // Each emission of invalidPlaceSubject calls error with this tag, and the dialog stays open.
    addStopSubscription(viewModel.invalidPlaceSubject
      .observeOn(scheduler)
      .subscribe { error(tag = "DIVDA") })

    addStopSubscription(viewModel.submitSubject
      .observeOn(scheduler)
      .subscribe { finishWithResult() })
  }

  override fun onScanReceived2(code: String) {
    // Every scan is treated as a place code and handed to the view model for checking.
    viewModel.verifyPlace(code)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode == RC_PLACE_INPUT) {
      // A canceled selector leaves the place as it was. The selector's RESULT_OK always carries
      // data, but its code is null when the user cleared the place there.
      if (resultCode == Activity.RESULT_OK) {
        requireNotNull(data) { "Result data missing for PLACE_INPUT result" }

        val placeCode = PlaceSelectorDialogActivity.getResultValue(data)
        viewModel.confirmPlace(placeCode)
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data)
    }
  }

  /**
   * Any value other than true, including null, shows the warning icon.
   */
  private infix fun LiveData<Boolean>.bindValidityIcon(view: TextView) = observe(this@DocumentItemValidationDialogActivity) { correct ->
    view.setCompoundDrawablesWithIntrinsicBounds(null, null, if (correct == true) null else ContextCompat.getDrawable(view.context, R.drawable.ic_warning_red_24dp), null)
  }

  private fun finishWithResult() {
    // The auto-open flag is copied unchanged from the launching intent, defaulting to false, so
    // the caller can read it back with wasAutoOpen.
    val result = Intent()
      .putExtra(RESULT_ITEM, viewModel.item)
      .putExtra(RESULT_AUTOOPEN, intent.getBooleanExtra(EXTRA_AUTOOPEN, false))

    setResult(Activity.RESULT_OK, result)
    finish()
  }

  private fun openPlaceSelector(warehouse: Int) {
    val intent = PlaceSelectorDialogActivity.createIntent(this, warehouse, BatchViewModel.WarehouseRole.PRIMARY, viewModel.item)
    startActivityForResult(intent, RC_PLACE_INPUT)
  }

  private fun showPlace(placeCode: String?) {
    binding.placesWp1.setText(placeCode)
    binding.placesWp1Clear.isVisible = !placeCode.isNullOrEmpty()
  }

  private fun setAreaVisible(visible: Boolean?) {
    binding.placesWp1Area.isVisible = visible == true
  }

  private fun updateSaveEnabled(isValid: Boolean?) {
    // canSubmit must not emit null; a null value throws IllegalArgumentException.
    require(isValid != null) { "Validity should be non-null" }

    binding.confirmButton.isEnabled = isValid
    // A disabled confirm button is greyed with black_54 instead of the primary colour.
    val color = if (isValid) R.color.core__color_primary else R.color.black_54
    binding.confirmButton.setTextColor(ContextCompat.getColor(this, color))
  }

  companion object {
    /**
     * Request code that onActivityResult matches to the place selector; other codes go to the
     * superclass.
     */
    private const val RC_PLACE_INPUT = 3113
    private const val RESULT_ITEM = "RESULT_ITEM"
    private const val RESULT_AUTOOPEN = "RESULT_AUTOOPEN"
    private const val PARAM_DOCUMENT_ID = "DOCUMENT_ID"
    private const val EXTRA_ITEM = "ITEM"
    private const val EXTRA_AUTOOPEN = "AUTOOPEN"

    @JvmStatic
    fun newIntent(
      context: Context,
      documentId: Long,
      item: ScannedItem,
      autoOpen: Boolean,
    ): Intent {
      return Intent(context, DocumentItemValidationDialogActivity::class.java)
        .putExtra(PARAM_DOCUMENT_ID, documentId)
        .putExtra(EXTRA_ITEM, item)
        .putExtra(EXTRA_AUTOOPEN, autoOpen)
    }

    @JvmStatic
    fun wasAutoOpen(data: Intent): Boolean {
      return data.getBooleanExtra(RESULT_AUTOOPEN, false)
    }

    @JvmStatic
    fun getResultItem(data: Intent): ScannedItem {
      // Throws if the result has no item extra; the canceled result set in onCreate carries one as
      // well.
      return data.getSerializableExtra(RESULT_ITEM) as ScannedItem
    }
  }
}
