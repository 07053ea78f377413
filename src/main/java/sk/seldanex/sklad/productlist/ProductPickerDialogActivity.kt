/*
 * Lets the user pick a product from a searchable list and hands it back to the caller as an
 * activity result. The view model supplies the list adapter and a list state that decides whether
 * the list, the loading view or the empty view is shown. The search input forwards each query to
 * the view model. While resumed, the activity listens to the view model's action stream and, on an
 * edit action, stores that product in the result and finishes. Callers start it with createIntent
 * and read the chosen product with getProductExtra.
 */
package sk.seldanex.sklad.productlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ProductPickerBinding
import app.extensions.ActivityComponent
import sk.seldanex.sklad.activity.BaseSkladActivity
import sk.seldanex.sklad.model.Product
import app.util2.FeedbackUtils
import app.product2.ProductListViewModel

class ProductPickerDialogActivity : BaseSkladActivity() {

    /**
     * The view model is built on first access, kept in this activity's store and created through
     * the view model's own factory.
     */
    private val viewModel by ViewModelLazy(
        ProductListViewModel::class,
        ViewModelStoreProvider(this),
        { ProductListViewModel.ProductListViewModelFactory(this) }
    )

    private lateinit var binding: ProductPickerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProductPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setHomeButtonEnabled(true)

        binding.productList.also {
            it.layoutManager = LinearLayoutManager(this)
            it.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
            it.adapter = viewModel.productList
        }

        binding.dismissButton.setOnClickListener { closeOnClick(it) }
        binding.searchInput.setListener(viewModel::setSearchQuery)

        viewModel.state.observe(this) { bindState(it) }
    }

    override fun onResume() {
        super.onResume()
        // The subscription is made again on every resume, and is handed to addPauseSubscription
        // rather than kept here.
        addPauseSubscription(
            viewModel.getActionSubject()
                .observeOn(scheduler)
                .subscribe(::handleEvent)
        )
    }

    private fun closeOnClick(view: View) {
        finish()
    }

    private fun returnProduct(product: Product) {
        setResult(Activity.RESULT_OK, createResultIntent(product))
        finish()
    }

    private fun bindState(state: ProductListViewModel.ListState) {
        // The three views match the three listed states one to one, and any other state hides all
        // of them.
        binding.productList.isVisible = state == ProductListViewModel.ListState.ContentState.INSTANCE
        binding.productListLoading.isVisible = state == ProductListViewModel.ListState.LoadingState.INSTANCE
        binding.productListEmpty.isVisible = state == ProductListViewModel.ListState.EmptyState.INSTANCE
    }

    private fun handleEvent(event: ProductListViewModel.ProductAction) {
        // Only an edit action picks a product; every other action is ignored.
        when (event) {
            is ProductListViewModel.ProductAction.EditAction -> returnProduct(event.product)
            else -> {}
        }
    }

    /**
     * A scanned code never selects a product here; it only gives error feedback.
     */
    override fun onScanReceived2(code: String) {
        FeedbackUtils.notifyError(this)
    }

    override fun injectDependencies() {
        ActivityComponent.from(this).inject(this)
    }

    companion object {

        fun createIntent(ctx: Context) = Intent(ctx, ProductPickerDialogActivity::class.java)

        /**
         * The "PRODUCT" key must stay the same as the one read in getProductExtra.
         */
        private fun createResultIntent(product: Product) = Intent().putExtra("PRODUCT", product)

        /**
         * The cast throws if the extra is missing or holds another type.
         */
        fun getProductExtra(data: Intent) = data.getSerializableExtra("PRODUCT") as Product
    }
}
