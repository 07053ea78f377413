/*
 * Lists the places of one warehouse with a search field and returns the chosen place code to the
 * caller. A row tap, or a scan equal to a listed place id, finishes with RESULT_OK. The clear
 * button also finishes with RESULT_OK, but with a null code. PlaceListViewModel owns the list, the
 * query and the load state, and this activity only renders them.
 */
package sk.seldanex.sklad.warehouseplaces

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PlaceSelectionDialogBinding
import app.extensions.ActivityComponent
import app.inventory.PlaceListViewModel
import sk.seldanex.sklad.R
import sk.seldanex.sklad.activity.BaseSkladActivity
import sk.seldanex.sklad.batch.BatchViewModel
import sk.seldanex.sklad.model.ScannedItem
import sk.seldanex.sklad.model.Warehouse
import app.util2.ViewState
import util.error
import app.util2.throttleClicks

class PlaceSelectorDialogActivity : BaseSkladActivity() {
  /**
   * Read on first use, when the launching intent is available; the cast throws if the mode extra
   * is missing or is not a WarehouseRole.
   */
  private val modeLazy = lazy { readModeExtra(intent) }
  private val mode get() = modeLazy.value
  private val viewModelLazy = viewModels<PlaceListViewModel> { PlaceListViewModel.Factory(this) }
  private val viewModel get() = viewModelLazy.value

  private lateinit var binding: PlaceSelectionDialogBinding

  override fun injectDependencies() {
    ActivityComponent.from(this).inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Slides the dialog in from the bottom while the caller stays still; onPause sets the reverse
    // slide out.
    overridePendingTransition(
      R.anim.enter_from_bottom,
      R.anim.do_not_move
    )

    super.onCreate(savedInstanceState)

    binding = PlaceSelectionDialogBinding.inflate(layoutInflater)
    setContentView(binding.root)

    setHomeButtonEnabled(true)
    setTitle(R.string.wp_title)

    binding.placeList.layoutManager = LinearLayoutManager(this)
    binding.placeList.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
    binding.placeList.adapter = viewModel.adapter
    binding.search.setListener { viewModel.setQuery(it) }

    binding.dismissButton.setOnClickListener { finish() }
    binding.clearButton.setOnClickListener { finishWithPlace(null) }

    // Each known state shows exactly one of the three views: Enabled shows the empty-state view,
    // Disabled the loading view, and Idle the list. Any other state hides all three.
    viewModel.state.observe(this) { state ->
      binding.placeListEmptyState.isVisible = state == ViewState.Enabled.INSTANCE
      binding.placeListLoading.isVisible = state == ViewState.Disabled.INSTANCE
      binding.placeList.isVisible = state == ViewState.Idle.INSTANCE
    }

    // Default result, so leaving through the dismiss button or back still returns RESULT_CANCELED
    // with the mode and item.
    setResult(Activity.RESULT_CANCELED, attachExtras(Intent()))
  }

  override fun onPause() {
    overridePendingTransition(
      R.anim.do_not_move,
      R.anim.exit_to_bottom
    )

    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    // Replaces the static title with the warehouse label each time the view model emits one.
    addPauseSubscription(viewModel.warehouse
      .map(Warehouse::getLabel)
      .observeOn(scheduler)
      .subscribe { setTitle(it) })

    // A row tap returns that row's place id.
    addPauseSubscription(viewModel.adapter.onItemClick()
      .map { it.item }
      .throttleClicks()
      .map { it.place.id }
      .subscribe { finishWithPlace(it) })
  }

  override fun onScanReceived2(code: String) {
    // The scanned code also becomes the search query; error() is called when no listed place id
    // equals it exactly.
    binding.search.setValue(code)

    // A scanned code that matches a listed place selects it right away
    viewModel.adapter.items
      .firstOrNull { it.place.id == code }
      ?.let { finishWithPlace(it.place.id) }
      ?: error()
  }

  private fun finishWithPlace(placeCode: String?) {
    // A null code is still sent as RESULT_OK, and getResultValue then returns null to mean the
    // place was cleared.
    val intent = Intent().putExtra(RESULT_VALUE, placeCode)

    setResult(Activity.RESULT_OK, attachExtras(intent))
    finish()
  }

  // Every result carries the mode and the scanned item back to the caller
  private fun attachExtras(intent: Intent): Intent {
    intent.putExtra(PARAM_MODE, mode)
    readItemExtra(this.intent)?.let { item ->
      intent.putExtra(EXTRA_ITEM, item)
    }
    return intent
  }

  companion object {
    fun createIntent(
      context: Context,
      warehouseId: Int,
      mode: BatchViewModel.WarehouseRole,
      item: ScannedItem?,
    ): Intent {
      return Intent(context, PlaceSelectorDialogActivity::class.java)
        .putExtra(PARAM_WAREHOUSE, warehouseId)
        .putExtra(PARAM_MODE, mode)
        .putExtra(EXTRA_ITEM, item)
    }

    fun getMode(data: Intent): BatchViewModel.WarehouseRole = readModeExtra(data)

    fun getResultValue(data: Intent): String? = data.getStringExtra(RESULT_VALUE)

    /**
     * Returns null when the extra is absent or is not a ScannedItem.
     */
    private fun readItemExtra(intent: Intent): ScannedItem? {
      val extra = intent.getSerializableExtra(EXTRA_ITEM)
      return if (extra is ScannedItem) extra else null
    }

    private fun readModeExtra(intent: Intent): BatchViewModel.WarehouseRole =
      intent.getSerializableExtra(PARAM_MODE) as BatchViewModel.WarehouseRole
  }
}

private const val PARAM_WAREHOUSE = "WAREHOUSE"
private const val PARAM_MODE = "MODE"
private const val EXTRA_ITEM = "ITEM"
private const val RESULT_VALUE = "RESULT_VALUE"
