package sk.seldanex.sklad.batch.itemdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.batch2.ScannedItemValidator
import app.batch2.ScannedItemValidator.ValidationResult
import app.batch3.BatchRepository
import app.binding.OverviewDetailBinding
import app.extensions.ActivityComponent
import app.extensions.createViewModel
import app.obderen.ScannedItemsFragment
import itemdetail.viewmodel.ItemDetailViewModel
import itemdetail.viewmodel.ItemDetailViewModel.ItemDetailViewModelFactory.Companion.withExtras
import itemdetail.viewmodel.ItemDetailViewModel.ScanAction
import logging.Logger2
import rx.Single
import sk.seldanex.sklad.R
import sk.seldanex.sklad.activity.BaseSkladActivity
import sk.seldanex.sklad.model.IdentifierOrigin
import sk.seldanex.sklad.model.ScannedItem
import sk.seldanex.sklad.model.ScannedItemIdentifier

/**
 * The scanned items of one product within a batch or a document: adds one more piece of it,
 * takes scans of it, and removes all of them.
 */
class ItemDetailActivity : BaseSkladActivity() {

    lateinit var scannedItemValidator: ScannedItemValidator

    lateinit var batchRepository: BatchRepository

    private lateinit var binding: OverviewDetailBinding

    private lateinit var viewModel: ItemDetailViewModel

    override fun injectDependencies() {
        ActivityComponent.from(this).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OverviewDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        setHomeButtonEnabled(true)
        enableHomeButton()
        viewModel = createViewModel(ItemDetailViewModel.ItemDetailViewModelFactory(this))
            .get(ItemDetailViewModel::class.java)

        binding.toolbarTitle.text = intent.getStringExtra(ItemDetailViewModel.ITEM_NAME)
        binding.toolbarSubtitle.text = viewModel.identifier.value
        binding.addButton.setOnClickListener { viewModel.dispatchAdd() }
        binding.clearButton.setOnClickListener { viewModel.dispatchClear() }
        viewModel.canSave.observe(this) { binding.clearButton.isEnabled = it == true }

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container,
                    ScannedItemsFragment.factory.newInstance(viewModel.identifier, viewModel.mode.value, viewModel.entityId))
                .commit()
        }
        addDestroySubscription(viewModel.actions.observeOn(scheduler).subscribe({ onAction(it) }, {
            Logger2.error(it, "Item detail action error")
        }))
    }

    override fun onScanReceived2(scanCode: String) {
        addDestroySubscription(viewModel.observeSubject2().take(1).observeOn(scheduler).subscribe(
            { find(scannedItemValidator.findItem(this, it, scanCode)) }, errorHandler(R.string.item_not_found)))
    }

    private fun onAction(action: ScanAction) {
        when (action) {
            is ScanAction.AddToBatch -> find(scannedItemValidator.findItem(this, action.batchSubject, action.code))
            is ScanAction.AddToDocument -> find(scannedItemValidator.findItemInDocument(this, action.document, action.code))
            is ScanAction.ValidateInBatch -> onChecked(scannedItemValidator.validateInBatch(action.batch, action.item))
            is ScanAction.ValidateInDocument -> onChecked(scannedItemValidator.validateInDocument(action.document, action.item))
            is ScanAction.Save -> batchRepository.addItem(action.batchSubject, action.item)
            is ScanAction.ClearItems -> addDestroySubscription(viewModel.removeAllItems().subscribe(
                { showMessageRes(R.string.batch_item_removed) }, errorHandler(R.string.item_not_found)))
        }
    }

    private fun find(item: Single<ScannedItem>) {
        addDestroySubscription(item.observeOn(scheduler).subscribe({ viewModel.dispatchValidate(it) },
            errorHandler(R.string.item_not_found)))
    }

    private fun onChecked(result: ValidationResult) {
        when (result) {
            is ValidationResult.Success -> viewModel.dispatchSave(result.item)
            is ValidationResult.KrtInvalid -> showErrorRes(R.string.krt_error_missing)
            is ValidationResult.PlaceInvalid -> showErrorRes(R.string.item_not_found)
            else -> Unit
        }
    }

    companion object {
        /** The detail of a product found in a lot overview, by its code. */
        fun createFromProductCode(context: Context, material: String, productName: String?, entityId: Long, mode: Int): Intent =
            Intent(context, ItemDetailActivity::class.java)
                .withExtras(ScannedItemIdentifier(material, IdentifierOrigin.ProductCode.INSTANCE), productName, entityId, mode)

        /** The detail of an item of a document's overview. */
        fun createExistingItemIntent(context: Context, identifier: ScannedItemIdentifier, name: String?, docId: Long): Intent =
            Intent(context, ItemDetailActivity::class.java).withExtras(identifier, name, docId, 2)
    }
}
