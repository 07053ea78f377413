/*
 * Shows the warehouse list in a RecyclerView backed by the view model's warehouseItems adapter,
 * and lets the user reload it or open one warehouse's places. onCreate wires the views and the
 * state observer, and in a sync mode starts a reload straight away. onResume either raises a sync
 * alert when settings report pending warehouse updates or runs the access-rights operation once
 * per activity instance, then listens for item clicks. Loads and click streams share one
 * CompositeSubscription that onPause clears, so they live only while the activity is resumed.
 */
package sk.seldanex.sklad.warehouse

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import app.binding.WarehouseBinding
import app.extensions.ActivityComponent
import app.extensions.hide
import app.extensions.show
import extensions.showDialog
import app.extensions.createViewModel
import logging.Logger2
import app.util2.ViewState
import app.util2.completableWithSnack
import app.util2.throttleClicks

import rx.Subscription
import rx.subscriptions.CompositeSubscription

import sk.seldanex.sklad.R
import sk.seldanex.sklad.activity.BaseSkladActivity
import sk.seldanex.sklad.model.Warehouse
import sk.seldanex.sklad.model.enums.EUIAction
import sk.seldanex.sklad.warehouseplaces.WarehousePlaceListActivity
import warehouse.ui.WarehouseListViewModel

/**
 * Warehouse list
 */
class WarehouseActivity : BaseSkladActivity() {

    /**
     * Activity mode
     */
    enum class Mode(val sync: Boolean) {
        /**
         * Standard never reloads on create; instead onResume checks for pending updates.
         */
        Standard(false),
        /**
         * Both sync modes reload in onCreate and skip the onResume checks; only SyncAndFinish
         * closes the activity after a successful load.
         */
        Sync(true),
        SyncAndFinish(true)
    }

    /**
     * The mode travels in the "MODE" extra as a Serializable enum, which the lazy mode field casts
     * back; an intent without it fails that cast.
     */
    companion object {

        /**
         * Creates intent for starting [WarehouseActivity]
         */
        fun createIntent(ctx: Context, mode: Mode = Mode.Standard): Intent =
            Intent(ctx, WarehouseActivity::class.java).putExtra("MODE", mode)
    }

    /**
     * Binding object used to access views, this object has vale only during lifetime if Activity
     */
    private lateinit var binding: WarehouseBinding

    /**
     * View model responsible for business logic of this activity
     */
    private lateinit var viewModel: WarehouseListViewModel

    /**
     * Activity mode
     */
    private val mode: Mode by lazy { intent.getSerializableExtra("MODE") as Mode }

    /**
     * Subscriptions that should be active only during [onResume] - [onPause] lifetime
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Flag indicating request to load changes was done during this activity lifetime
     */
    private var loadRequested = false

    override fun injectDependencies() {
        ActivityComponent.from(this).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The activity slides in from the bottom; onPause sets the matching slide-out.
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.do_not_move)
        super.onCreate(savedInstanceState)
        binding = WarehouseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = createViewModel(WarehouseListViewModel.WarehouseViewModelFactory(this)).get(WarehouseListViewModel::class.java)
        setSupportActionBar(findViewById(R.id.toolbar) as Toolbar?)
        enableHomeButton()
        binding.warehouseList.layoutManager = LinearLayoutManager(this)
        // Item clicks are later read from this same adapter in onResume.
        binding.warehouseList.adapter = viewModel.warehouseItems
        binding.warehouseList.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
        // The spinner is stopped at once because progress is shown by the loading snack and the
        // disabled refresh button instead.
        binding.swipeRefresh.setOnRefreshListener { onRefresh(this) }
        binding.warehouseListRefresh.setOnClickListener { onRefreshClick(this, it) }
        binding.warehouseListOutOfSync.setText(R.string.warehouse__sync_recommended)
        // All three triggers end in refreshList, which checks the load permission again.
        binding.warehouseListOutOfSync.setAction(R.drawable.ic_sync_white_24dp) { onSyncClick(this, it) }

        // Enabled shows the empty state, Disabled the loader and Idle the list, so one of the
        // three views is visible for each of these states.
        viewModel.state.observe(this) { applyState(this, it) }

        // Without WAREHOUSE_LOAD, swipe is off and the refresh button is removed from the layout.
        val loadAllowed = isActionAllowed(EUIAction.WAREHOUSE_LOAD)
        binding.swipeRefresh.isEnabled = loadAllowed
        binding.warehouseListRefresh.visibility = if (loadAllowed) View.VISIBLE else View.GONE
        binding.warehouseListRefresh.isEnabled = loadAllowed

        // This load is held in subscriptions, so leaving the screen before it ends cancels it
        // through onPause.
        if (mode.sync) {
            refreshList()
        }
    }

    override fun onPause() {
        // clear() unsubscribes the load and the click stream but keeps the composite usable for
        // the next onResume.
        subscriptions.clear()
        overridePendingTransition(R.anim.do_not_move, R.anim.exit_to_bottom)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The out-of-sync banner is hidden on every resume and shown again only by showSyncAlert.
        binding.warehouseListOutOfSync.hide()
        if (!mode.sync) {
            // Pending updates take priority: the alert is shown and the access-rights operation is
            // not started.
            if (appSettings.isWarehousesUpdatePending()) {
                showSyncAlert()
            } else if (!loadRequested) {
                // Set before the call, so the operation runs at most once per activity instance
                // even when it fails; its errors are only logged.
                loadRequested = true
                addPauseSubscription(accessRights.completableOperation.execute().subscribe(
                        { onSyncDone(this) },
                        { e -> logLoadError(e) }))
            }
        }
        // throttleClicks sits between the two maps so rapid repeated taps open a single detail;
        // observeOn moves delivery to scheduler before starting the activity.
        addPauseSubscription(
                viewModel.warehouseItems
                        .onItemClick()
                        .map { it.item }
                        .throttleClicks()
                        .map { it.warehouse }
                        .observeOn(scheduler)
                        .subscribe { openWarehouseDetail(it) }
        )
    }

    /**
     * Opens warehouse detail
     */
    private fun openWarehouseDetail(warehouse: Warehouse) {
        // Without WAREHOUSE_DETAIL the tap is ignored with no message.
        if (isActionAllowed(EUIAction.WAREHOUSE_DETAIL)) {
            val launcher = WarehousePlaceListActivity.Companion
            startActivity(launcher.createIntent(this, warehouse))
        }
    }

    /**
     * Loads list of warehouses
     */
    private fun refreshList() {
        if (isActionAllowed(EUIAction.WAREHOUSE_LOAD)) {
            // Clearing first cancels a load already running, so only one load is active at a time.
            subscriptions.clear()
            // doOnSubscribe disables the refresh button and doOnUnsubscribe enables it again after
            // success, error or cancellation.
            subscriptions.add(
                    viewModel.refreshData()
                            .completableWithSnack(this, R.string.loading)
                            .observeOn(scheduler)
                            .doOnSubscribe { disableRefresh(this, it) }
                            .doOnUnsubscribe { enableRefresh(this) }
                            .subscribe(
                                    { onLoadSuccess(this) },
                                    errorAlertHandler(R.string.warehouse__list_error)
                            )
            )
        }
    }

    /**
     * Show alert message about synchronization
     */
    private fun showSyncAlert() {
        // Banner and dialog appear only for users who may load; the dialog's action runs
        // refreshList.
        if (isActionAllowed(EUIAction.WAREHOUSE_LOAD)) {
            binding.warehouseListOutOfSync.show()
            dialogBuilder.showDialog(
                    this,
                    R.string.data_out_of_date,
                    R.string.warehouse__sync_recommended,
                    R.string.sync_action,
                    this::refreshList
            )
        }
    }

    private fun onRefresh(activity: WarehouseActivity) {
        activity.binding.swipeRefresh.isRefreshing = false
        activity.refreshList()
    }

    private fun onRefreshClick(activity: WarehouseActivity, view: View) {
        activity.refreshList()
    }

    private fun onSyncClick(warehouseActivity: WarehouseActivity, view: View) {
        warehouseActivity.refreshList()
    }

    private fun applyState(activity: WarehouseActivity, state: ViewState) {
        activity.binding.warehousesEmptyState.visibility = if (state == ViewState.Enabled.INSTANCE) View.VISIBLE else View.GONE
        activity.binding.warehousesLoading.visibility = if (state == ViewState.Disabled.INSTANCE) View.VISIBLE else View.GONE
        activity.binding.warehouseList.visibility = if (state == ViewState.Idle.INSTANCE) View.VISIBLE else View.GONE
    }

    private fun onSyncDone(activity: WarehouseActivity) {
        // Settings are checked again after the access-rights operation, so updates it marks as
        // pending still lead to the alert.
        if (activity.appSettings.isWarehousesUpdatePending()) {
            activity.showSyncAlert()
        }
    }

    private fun logLoadError(e: Throwable) {
        Logger2.error(e, "Error loading changes")
    }

    private fun enableRefresh(activity: WarehouseActivity) {
        activity.binding.warehouseListRefresh.isEnabled = true
    }

    /**
     * Runs only after a successful load, so in SyncAndFinish a failed load leaves the activity
     * open with the error alert.
     */
    private fun onLoadSuccess(activity: WarehouseActivity) {
        activity.showMessageRes(R.string.warehouse__list_updated)
        activity.binding.warehouseListOutOfSync.hide()
        if (activity.mode == Mode.SyncAndFinish) {
            activity.finish()
        }
    }

    private fun disableRefresh(
            activity: WarehouseActivity,
            loading: Subscription
    ) {
        // Only the button is disabled; a swipe during a load still reaches refreshList, which
        // cancels and restarts it.
        activity.binding.warehouseListRefresh.isEnabled = false
    }
}
