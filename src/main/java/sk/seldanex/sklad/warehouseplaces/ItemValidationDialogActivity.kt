/*
 * Shows a screen where a scanned item's primary and secondary warehouse places are checked and
 * edited before the item goes back to the caller. BatchItemViewModel holds the item and place
 * state. The activity draws that state through LiveData observers and passes clicks, scans and
 * place-selection results back to the view model. Saving asks the view model to submit; only when
 * its submit event arrives does the activity set RESULT_OK with the item and finish, otherwise the
 * RESULT_CANCELED set in onCreate stands. Callers build the launch intent with createIntent and
 * read the returned item with getResultItem.
 */
package sk.seldanex.sklad.warehouseplaces

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import app.binding.ItemValidationBinding
import app.extensions.ActivityComponent
import app.extensions.createViewModel
import app.inventory.BatchItemViewModel
import app.inventory.PlaceSelectionContract
import app.inventory.PlaceSelectionOutput
import app.inventory.PlaceSelectionKt.launchPlaceSelection
import app.util2.FeedbackUtils
import sk.seldanex.sklad.R
import sk.seldanex.sklad.activity.BaseSkladActivity
import sk.seldanex.sklad.batch.BatchViewModel.WarehouseRole
import sk.seldanex.sklad.batch.BatchViewModel.WarehouseRole.PRIMARY
import sk.seldanex.sklad.batch.BatchViewModel.WarehouseRole.SECONDARY
import sk.seldanex.sklad.model.ScannedItem

class ItemValidationDialogActivity : BaseSkladActivity() {
    private lateinit var viewModel: BatchItemViewModel
    private lateinit var binding: ItemValidationBinding

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. Each output goes to onPlaceSelected, which ignores a null
     * one.
     */
    private val resultLauncher =
        registerForActivityResult(PlaceSelectionContract()) { output ->
            onPlaceSelected(output)
        }

    override fun injectDependencies() = ActivityComponent.from(this).inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ItemValidationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setHomeButtonEnabled(true)
        setTitle(R.string.batch__item_validation_title)

        viewModel = createViewModel(BatchItemViewModel.Factory(this)).get(BatchItemViewModel::class.java)

        binding.itemBarcode.text = viewModel.item.barcode
        binding.itemName.text = viewModel.item.product?.name

        binding.placesWp1Change.setOnClickListener(this::onPrimaryPlaceClick)
        binding.placesWp2Change.setOnClickListener(this::onSecondaryPlaceClick)
        binding.placesWp1Clear.setOnClickListener(this::onClearPrimaryClick)
        binding.placesWp2Clear.setOnClickListener(this::onClearSecondaryClick)
        binding.cancelButton.setOnClickListener(this::onCancelClick)
        binding.saveButton.setOnClickListener(this::onSaveClick)

        // Text observers also toggle each clear button, and the active flags show or hide each
        // whole place area; a null flag counts as inactive.
        viewModel.placeLive.observe(this, ::updatePlace1Text)
        viewModel.place2Live.observe(this, ::updatePlace2Text)
        viewModel.placeActiveLive.observe(this, ::updatePlace1Visibility)
        viewModel.place2ActiveLive.observe(this, ::updateSecondaryAreaVisibility)
        // The combined validity alone decides whether Save can be pressed.
        viewModel.allValidLive.observe(this, ::updateValidity)
        observeWarningIcon(viewModel.placeValidLive, binding.placesWp1)
        observeWarningIcon(viewModel.place2ValidLive, binding.placesWp2)

        // Cancelled result by default, until the places are submitted
        setResult(Activity.RESULT_CANCELED, Intent().putExtra(RESULT_ITEM, viewModel.item))

        // Both event streams are observed on scheduler and their subscriptions are disposed when
        // the activity is destroyed.
        addDestroySubscription(viewModel.errorEvents.observeOn(scheduler).subscribe(::showError))
        addDestroySubscription(viewModel.submitEvents.observeOn(scheduler).subscribe(::returnResult))
    }

    /**
     * Scanned codes are not interpreted here; the raw string goes to the view model.
     */
    override fun onScanReceived2(code: String) = viewModel.onPlaceScanned(code)

    private fun updatePlace1Visibility(active: Boolean?) {
        binding.placesWp1Area.visibility = if (active == true) View.VISIBLE else View.GONE
    }

    private fun updatePlace1Text(place: String?) {
        binding.placesWp1.setText(place)
        // A null or empty place hides the clear button, since there is nothing to clear.
        binding.placesWp1Clear.visibility = if (place.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun updatePlace2Text(place: String?) {
        binding.placesWp2.setText(place)
        binding.placesWp2Clear.visibility = if (place.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun updateSecondaryAreaVisibility(active: Boolean?) {
        binding.placesWp2Area.visibility = if (active == true) View.VISIBLE else View.GONE
    }

    private fun observeWarningIcon(data: LiveData<Boolean>, view: TextView) = data.observe(this) { valid ->
        updateWarningIcon(view, valid)
    }

    private fun updateWarningIcon(view: TextView, valid: Boolean?) {
        // Only an explicit true removes the icon; false or a not-yet-set null shows the red
        // warning at the end of the field.
        val icon = if (valid == true) null else ContextCompat.getDrawable(view.context, R.drawable.ic_warning_red_24dp)
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
    }

    private fun onPrimaryPlaceClick(@Suppress("UNUSED_PARAMETER") v: View) {
        // Reads the current batch synchronously, so batchSubject must already hold a value when
        // the button is tapped.
        openPlaceSelection(viewModel.batchSubject.value.batch.warehouse, PRIMARY)
    }

    private fun onSecondaryPlaceClick(@Suppress("UNUSED_PARAMETER") v: View) {
        openPlaceSelection(viewModel.batchSubject.value.batch.warehouse2, SECONDARY)
    }

    private fun onClearPrimaryClick(@Suppress("UNUSED_PARAMETER") v: View) {
        // Passing null is how a place is cleared.
        viewModel.setPlace(PRIMARY, null)
    }

    private fun onClearSecondaryClick(@Suppress("UNUSED_PARAMETER") v: View) {
        viewModel.setPlace(SECONDARY, null)
    }

    private fun onCancelClick(@Suppress("UNUSED_PARAMETER") v: View) {
        // Finishing without a new result leaves the RESULT_CANCELED result from onCreate, with the
        // unchanged item.
        finish()
    }

    private fun onSaveClick(@Suppress("UNUSED_PARAMETER") v: View) {
        // Does not finish here; the screen closes only when submitEvents emits and returnResult
        // runs.
        viewModel.submitPlaces()
    }

    private fun openPlaceSelection(warehouseId: Int, role: WarehouseRole) {
        launchPlaceSelection(resultLauncher, warehouseId, role, null)
    }

    private fun onPlaceSelected(output: PlaceSelectionOutput?) {
        output?.let {
            viewModel.onPlaceInput(it.mode, it.value)
        }
    }

    // Returns the updated item to the caller
    private fun returnResult(s: Unit) {
        // Overwrites the cancelled result from onCreate, so the caller sees RESULT_OK only after a
        // successful submit.
        setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_ITEM, viewModel.item))
        finish()
    }

    private fun updateValidity(valid: Boolean?) {
        // A null validity is rejected with an exception instead of being treated as false.
        if (valid == null) throw IllegalArgumentException("Validity should be non-null")
        binding.saveButton.isEnabled = valid
        // Primary theme colour marks an enabled Save; medium-emphasis colour marks a disabled one.
        val color = if (valid) R.color.theme_primary else R.color.material_on_surface_emphasis_medium
        binding.saveButton.setTextColor(ContextCompat.getColor(this, color))
    }

    private fun showError(s: Unit) {
        FeedbackUtils.notifyError(this)
    }

    companion object IntentHelper {
        private const val BATCH_ID = "BATCH_ID"
        private const val ITEM = "ITEM"
        private const val RESULT_ITEM = "RESULT_ITEM"

        /**
         * The item is stored as a Serializable extra, which is why getResultItem reads it back
         * with getSerializableExtra.
         */
        fun createIntent(context: Context, batchId: Long, item: ScannedItem) = Intent(context, ItemValidationDialogActivity::class.java)
            .putExtra(BATCH_ID, batchId)
            .putExtra(ITEM, item)

        /**
         * Throws if the extra is missing, because the cast is to a non-null ScannedItem; call it
         * only with the data of a result intent from this activity.
         */
        fun getResultItem(data: Intent) = data.getSerializableExtra(RESULT_ITEM) as ScannedItem
    }
}
