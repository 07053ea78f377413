/*
 * Shows warehouse stock status in tabs, lets the user filter it by warehouses and search text, and
 * lists the lots behind a chosen status. onCreate fills the warehouse spinner from the view model,
 * hides the filter panel and runs a first search. The toolbar filter item toggles that panel, and
 * its apply button searches again. Each WarehouseStatus from viewModel.statusEvents loads lots for
 * the selected warehouses; that subscription lives only between onResume and onPause. Spinner
 * indices map back into viewModel.warehouses by position, so the spinner items must keep that
 * list's order.
 */
package sk.seldanex.sklad.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.binding.ActivityWarehouseStatusBinding
import com.google.android.material.snackbar.Snackbar
import dialog.MessageDialog
import app.extensions.ActivityComponent
import androidx.core.view.isGone
import extensions.showListDialog
import extensions.showPositiveButton
import extensions.showResourceMessage
import app.extensions.text
import app.extensions.createViewModel
import app.inventory.PlaceSpinnerAdapter
import menu.MenuIdProvider
import rx.subscriptions.CompositeSubscription
import sk.seldanex.sklad.R
import sk.seldanex.sklad.model.Warehouse
import sk.seldanex.sklad.model.WarehouseStatus
import sk.seldanex.sklad.model.enums.EProductStatus
import sk.seldanex.sklad.model.enums.EUIAction
import app.document3.StatusTabsBuilder
import app.util2.ErrorFormatter
import app.util2.invokeIf
import app.util2.singleWithSnack
import app.warehouse2.WarehouseStatusViewModel

class WarehouseStatusActivity : BaseSkladActivity() {

    private lateinit var binding: ActivityWarehouseStatusBinding
    private lateinit var viewModel: WarehouseStatusViewModel

    companion object {
        /**
         * Created once per class and matched again in onOptionsItemSelected.
         */
        private val filterMenuId = MenuIdProvider.nextId()
    }

    /**
     * Holds the statusEvents subscription and any lot loads, so onPause can drop them together.
     */
    private val subscriptions = CompositeSubscription()

    override fun injectDependencies() {
        ActivityComponent.from(this).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWarehouseStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = createViewModel(WarehouseStatusViewModel.ViewModelFactory(this)).get(WarehouseStatusViewModel::class.java)

        setSupportActionBar(binding.toolbar)
        enableHomeButton()

        // The grouping permission goes to StatusTabsBuilder, which builds the pager adapter and
        // ties it to the tabs.
        val actionGroup = isActionAllowed(EUIAction.WAREHOUSE_STATUS_GROUPING)
        StatusTabsBuilder(supportFragmentManager, binding.whStatusPager, binding.tabs, actionGroup).buildAdapter()

        binding.statusApplyFilter.setOnClickListener {
            // Without any warehouse the button does nothing.
            viewModel.warehouses.isNotEmpty().invokeIf {
                applyFilter()
            }
        }

        // Setup warehouse spinner
        binding.statusWarehouseSpinner.setResource(R.layout.simple_spinner_toolbar_item)
        binding.statusWarehouseSpinner.setItems(ErrorFormatter.toSpinnerItems(viewModel.warehouses))
        val hasWarehouse = viewModel.warehouses.isNotEmpty()
        binding.statusWarehouseSpinner.setEnabled(hasWarehouse)
        if (hasWarehouse) {
            // Preselects the first warehouse so the first search has a target.
            binding.statusWarehouseSpinner.setSelection(arrayOf(0))
        } else {
            // With no warehouse the spinner stays disabled, and both an indefinite error message
            // and a dialog report it.
            MessageDialog(this)
                .type(MessageDialog.MessageType.ERROR)
                .text(R.string.warehouse__no_warehouse)
                .timeout(Snackbar.LENGTH_INDEFINITE)
                .show()
            dialogBuilder
                .newDialog(this)
                .title(R.string.warehouse__no_warehouse)
                .message(R.string.warehouse__status_no_warehouse)
                .showPositiveButton(R.string.close, {})
                .show()
        }
        // Must follow the selection, because hiding the panel writes the selected warehouse labels
        // into the subtitle. For warehouses A and B the subtitle reads "A, B".
        setFilterVisible(false)
        // Runs even with no warehouses, and then passes an empty id array.
        applyFilter()
    }

    /**
     * Warehouses selected by the user.
     */
    private val selectedWarehouses: List<Warehouse>
        get() = binding.statusWarehouseSpinner.getSelectedIndicies()
            .map { viewModel.warehouses[it.toInt()] }

    private fun showStatusProducts(status: WarehouseStatus) {
        // Shows a loading snackbar while lots load for the selected ids and status.mat. An empty
        // result shows a message, otherwise the lots appear in a list dialog, and errors go to
        // errorAlertHandler.
        subscriptions.add(
            viewModel.loadLots(selectedWarehouses.map { it.id }.toTypedArray(), status.mat)
                .singleWithSnack(this, R.string.loading)
                .observeOn(scheduler)
                .subscribe(
                    {
                        if (it.isEmpty()) {
                            dialogBuilder.showResourceMessage(this, R.string.wp_list_empty_title)
                        } else {
                            val spinnerAdapter = PlaceSpinnerAdapter(this, it)
                            dialogBuilder.showListDialog(this, null, spinnerAdapter) {}
                        }
                    },
                    errorAlertHandler(R.string.error)
                )
        )
    }

    private fun applyFilter() {
        // Uses the current search text and always EProductStatus.ALL.
        viewModel.searchLots(
            selectedWarehouses.map { it.id }.toTypedArray(),
            binding.searchField.text(),
            EProductStatus.ALL
        )
    }

    private fun setFilterVisible(visible: Boolean) {
        binding.searchField.visibility = (if (visible) View.VISIBLE else View.GONE)
        binding.statusWarehouseSpinner.visibility = if (visible) View.VISIBLE else View.GONE
        binding.statusApplyFilter.visibility = if (visible) View.VISIBLE else View.GONE
        // The subtitle appears only while the filter panel is hidden.
        binding.toolbar.subtitle = if (visible) null else selectedWarehouses.joinToString { it.getLabel() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(0, filterMenuId, 1, R.string.warehouse__filter_menu_item)
            .setIcon(R.drawable.ic_filter_list_white_24dp)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            filterMenuId -> {
                // The spinner's visibility stands for the whole panel: if it is gone the panel
                // opens, otherwise it closes.
                setFilterVisible(binding.statusWarehouseSpinner.isGone)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        // clear() unsubscribes everything but leaves the composite usable, so onResume can add to
        // it again.
        subscriptions.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Paired with the clear in onPause, so status events only open dialogs while the activity
        // is resumed.
        subscriptions.add(
            viewModel.statusEvents
                .observeOn(scheduler)
                .subscribe { showStatusProducts(it) }
        )
    }
}
