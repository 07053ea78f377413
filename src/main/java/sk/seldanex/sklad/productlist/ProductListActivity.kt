/*
 * Shows a searchable list of products, lets the user sync them with the server, create new ones
 * and open or delete existing ones. Search text, whether typed or scanned, goes to
 * ProductListViewModel, which supplies the adapter and a list state that renderState turns into
 * one visible view. Row actions arrive on the view model's action subject, which is subscribed
 * again on every resume. Syncs go through syncProducts, which keeps at most one sync subscription
 * at a time. That sync can start from the intent flag, swipe refresh, the out-of-sync banner or
 * dialog, the empty view, or a successful product creation.
 */
package sk.seldanex.sklad.productlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.barcode.Gs1Codec
import app.binding.ProductListActivityBinding
import app.extensions.ActivityComponent
import app.extensions.text
import app.extensions.ViewExtensionsKt.hide
import app.extensions.setOnDoneAction
import app.extensions.ViewExtensionsKt.show
import extensions.showCancellableDialog
import extensions.showTitledDialog
import app.extensions.createViewModel
import intent.IntentUtils
import logging.Logger2
import app.product2.CreateProductContract
import app.product2.ProductListViewModel
import rx.subscriptions.CompositeSubscription
import sk.seldanex.sklad.R
import sk.seldanex.sklad.activity.BaseSkladActivity
import sk.seldanex.sklad.model.Product
import sk.seldanex.sklad.model.enums.EUIAction
import app.util2.TextChangeWatcher
import app.util2.completableWithSnack

/**
 * Search and view products
 */
class ProductListActivity : BaseSkladActivity() {
    /**
     * The intent extra is read once in onCreate and then removed from the intent.
     */
    companion object Launcher {
        private const val EXTRA_AUTOSYNC = "AUTOSYNC"

        /**
         * The extra is always put, even when sync is false, so any intent built here passes the
         * hasExtra check; only a true value starts a sync.
         */
        fun createIntent(ctx: Context, sync: Boolean = false): Intent =
                Intent(ctx, ProductListActivity::class.java).also { it.putExtra(EXTRA_AUTOSYNC, sync) }
    }

    /**
     * Holds only sync work: syncProducts clears it before adding a new sync, so a new request
     * replaces one that is running, and onPause clears it too.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Registered in a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED.
     */
    private val createProductLauncher = registerForActivityResult(CreateProductContract(), this::onProductCreated)
    private lateinit var binding: ProductListActivityBinding
    private lateinit var viewModel: ProductListViewModel

    private var autoSync = false
    /**
     * Makes the access-rights check in onResume run at most once per activity instance, not on
     * every resume.
     */
    private var syncRequested = false

    override fun onScanReceived2(code: String) {
        // A scan that parses to a material code searches by material; otherwise the raw code is
        // searched. setText triggers the text watcher, which updates the query.
        binding.searchField.setText(Gs1Codec.parse(code)?.material ?: code)
    }

    override fun injectDependencies() {
        ActivityComponent.from(this).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the enter animation applies to this activity's opening.
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.do_not_move)
        super.onCreate(savedInstanceState)
        binding = ProductListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // dependencies
        viewModel = createViewModel(ProductListViewModel.ProductListViewModelFactory(this)).get(ProductListViewModel::class.java)
        // ui
        setSupportActionBar(binding.toolbar)
        setHomeButtonEnabled(true)
        binding.productList.setLayoutManager(LinearLayoutManager(this))
        binding.productList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        binding.productList.adapter = viewModel.getProductList()
        binding.productListOutOfSync.setText(R.string.product__sync_recommended)
        binding.productListOutOfSync.setAction(R.drawable.ic_sync_white_24dp) { this.onSyncButtonClick(it) }
        binding.swipeRefresh.setOnRefreshListener { onSwipeRefresh() }
        binding.searchClear.visibility = View.GONE
        binding.searchClear.setOnClickListener { clearSearch(it) }
        binding.searchField.addTextChangedListener(TextChangeWatcher { text ->
            viewModel.setSearchQuery(text)
            // The clear button is shown only while the field has text, so clearing it hides the
            // button again.
            binding.searchClear.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
        })
        // Pressing Done swaps a typed or pasted GS1 string for its material code.
        binding.searchField.setOnDoneAction { normalizeSearchText() }

        // Setup add button
        val addAllowed = isActionAllowed(EUIAction.PRODUCT_CREATE)
        // Users without the PRODUCT_CREATE right get a hidden and disabled button, not just a
        // hidden one.
        binding.addProduct.visibility = if (addAllowed) View.VISIBLE else View.GONE
        binding.addProduct.isEnabled = addAllowed
        binding.addProduct.setOnClickListener { onAddProductClick(it) }

        // Setup observers
        viewModel.getState().observe(this) { this.renderState(it) }

        // Handle auto-sync from intent
        if (intent.hasExtra(EXTRA_AUTOSYNC)) {
            autoSync = intent.getBooleanExtra(EXTRA_AUTOSYNC, false)
            // Removing the extra keeps a recreated activity from starting the sync again; autoSync
            // then starts false, so onResume does its normal out-of-sync check.
            intent.removeExtra(EXTRA_AUTOSYNC)
            if (autoSync) syncProducts()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_product_list, menu)
        // Search gets focus, but the keyboard stays hidden until the user taps.
        binding.searchField.requestFocus()
        IntentUtils.hideKeyboard(this)
        return true
    }

    override fun onPause() {
        // Cancels any running sync when the screen leaves the foreground.
        subscriptions.clear()
        overridePendingTransition(R.anim.do_not_move, R.anim.exit_to_bottom)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        enableHomeButton()
        // Row edit and delete events are handled on the activity's scheduler while the screen is
        // resumed.
        addPauseSubscription(
                viewModel.getActionSubject()
                        .observeOn(scheduler)
                        .subscribe { this.onChangeEvent(it) })
        // The banner is reset on each resume and shown again only when updates are still pending.
        binding.productListOutOfSync.visibility = View.GONE

        // An auto-sync already fetches fresh data, so the pending check and access-rights call are
        // skipped for the whole life of this instance.
        if (autoSync) return // do not check changes on autosync
        // Check if data is outdated and show warning
        if (appSettings.isProductsUpdatePending) {
            showOutOfSyncWarning()
        } else if (!syncRequested) {
            // Example: on the first resume with no pending flag, the access-rights operation runs
            // once; when it completes, onInitialSyncDone checks the flag again and may show the
            // warning.
            syncRequested = true
            addPauseSubscription(accessRights
                    .completableOperation
                    .execute()
                    .subscribe(
                            { this.onInitialSyncDone() },
                            { logChangesError(it) })
            )
        }
    }

    // region Event handling

    private fun onProductCreated(result: Int?) {
        // Only RESULT_OK refreshes the list; a null or cancelled result is ignored.
        if (result == Activity.RESULT_OK) {
            Logger2.debug("product created, refreshing list")
            syncProducts()
        }
    }

    private fun onSwipeRefresh() {
        // The swipe spinner is stopped at once, because sync progress is shown by the snack from
        // completableWithSnack.
        binding.swipeRefresh.isRefreshing = false
        syncProducts()
    }

    private fun onSyncButtonClick(view: View) = syncProducts()

    private fun onAddProductClick(view: View) = createProductLauncher.launch(Unit)

    private fun clearSearch(v: View) {
        binding.searchField.setText("")
    }

    private fun normalizeSearchText() {
        // Example: if the trimmed text parses to a material, the field is replaced and refocused;
        // if parsing gives null, the text stays exactly as typed, untrimmed.
        Gs1Codec.parse(binding.searchField.text().trim())?.material?.let {
            binding.searchField.setText(it)
            binding.searchField.requestFocus()
        }
    }

    private fun renderState(state: ProductListViewModel.ListState) {
        // Each state shows exactly one of the list, the loading view and the empty view. The empty
        // view offers a sync action when there are no products, but no action when only the search
        // found nothing.
        when (state) {
            ProductListViewModel.ListState.LoadingState.INSTANCE -> {
                hide(binding.productList)
                show(binding.productListLoading)
                hide(binding.productListEmptySync)
            }
            ProductListViewModel.ListState.ContentState.INSTANCE -> {
                hide(binding.productListLoading)
                hide(binding.productListEmptySync)
                show(binding.productList)
            }
            ProductListViewModel.ListState.EmptyState.INSTANCE -> {
                hide(binding.productList)
                hide(binding.productListLoading)
                show(binding.productListEmptySync)
                binding.productListEmptySync.setSubtitle(R.string.product_list_empty_subtitle)
                binding.productListEmptySync.setAction { syncProducts() }
            }
            ProductListViewModel.ListState.NoResultsState.INSTANCE -> {
                hide(binding.productList)
                hide(binding.productListLoading)
                show(binding.productListEmptySync)
                binding.productListEmptySync.setSubtitle(R.string.product_search_empty_subtitle)
                binding.productListEmptySync.setAction(null)
            }
        }
    }

    private fun onInitialSyncDone() {
        // The pending flag is read only after the access-rights operation finishes.
        if (appSettings.isProductsUpdatePending) showOutOfSyncWarning()
    }

    private fun logChangesError(error: Throwable) {
        Logger2.error(error, "Error loading changes")
    }

    private fun onChangeEvent(action: ProductListViewModel.ProductAction) {
        when (action) {
            is ProductListViewModel.ProductAction.EditAction -> openProductDetail(action.product)
            is ProductListViewModel.ProductAction.DeleteAction -> confirmRemove(action.product)
        }
    }
    // endregion

    // region Functional section

    private fun syncProducts() {
        // Clearing first unsubscribes an earlier sync so two syncs never run side by side from
        // this screen.
        subscriptions.clear()
        subscriptions.add(viewModel.syncData(this)
                .completableWithSnack(this, R.string.sync_progress_message)
                .observeOn(scheduler)
                .doOnCompleted { this.hideOutOfSyncBanner() }
                .subscribe(
                        { showSyncSuccess() },
                        errorHandler(R.string.error_product_sync)))
    }

    private fun hideOutOfSyncBanner() {
        binding.productListOutOfSync.visibility = View.GONE
    }

    private fun showSyncSuccess() {
        showMessageRes(R.string.products_sync_success)
    }

    // endregion

    private fun removeProduct(product: Product) {
        Logger2.debug("PLS:remove:%s", product.mat)
        // Tied to the pause lifecycle like the other resume-time subscriptions; a failure is shown
        // as an alert, not a snack.
        addPauseSubscription(viewModel.deleteProduct(product)
                .completableWithSnack(this, R.string.loading)
                .observeOn(scheduler)
                .subscribe(
                        { this.showProductRemoved() },
                        errorAlertHandler(R.string.product_delete_error)))
    }

    private fun confirmRemove(product: Product) {
        // The product is removed only when the dialog's action is confirmed; cancelling does
        // nothing.
        dialogBuilder.showCancellableDialog(this, R.string.warning, R.string.product_remove_ask,
                actionClickListener = { removeProduct(product) }
        )
    }

    private fun showProductRemoved() {
        showMessageRes(R.string.product_removed)
    }

    private fun openProductDetail(product: Product) {
        Logger2.debug("PLA:showdetail:%s", product.mat)
        IntentUtils.hideKeyboard(this)
        // The detail screen receives only the material code, not the Product object.
        startActivity(ProductDetailActivity.createIntent(this, product.mat))
    }

    private fun showOutOfSyncWarning() {
        // Shows both the persistent banner and a one-off dialog, and either one can start
        // syncProducts.
        binding.productListOutOfSync.visibility = View.VISIBLE
        dialogBuilder.showTitledDialog(this, R.string.data_out_of_date, R.string.product__sync_recommended,
                positiveStringRes = R.string.sync_action,
                positiveClickListener = { this.syncProducts() })
    }
}
