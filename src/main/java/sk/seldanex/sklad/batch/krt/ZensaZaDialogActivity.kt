package sk.seldanex.sklad.batch.krt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding.KrtDialogBinding
import app.extensions.ActivityComponent
import app.extensions.createViewModel
import app.zensaza.KrtViewModel
import sk.seldanex.sklad.activity.BaseSkladActivity
import sk.seldanex.sklad.model.ScannedItem

/**
 * Asks for the KRT id (carton id) of a scanned item whose product requires one that is given and
 * not yet in the batch. Returns the item with the id set and marked as checked by the operator.
 */
class ZensaZaDialogActivity : BaseSkladActivity() {

    private lateinit var binding: KrtDialogBinding

    private lateinit var viewModel: KrtViewModel

    override fun injectDependencies() {
        ActivityComponent.from(this).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = KrtDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setHomeButtonEnabled(true)
        viewModel = createViewModel(KrtViewModel.Factory(ActivityComponent.from(this), intent))
            .get(KrtViewModel::class.java)

        binding.product.text = viewModel.item.name
        binding.scannedCode.text = viewModel.item.barcode
        binding.krtInput.setValue(viewModel.krtId.value ?: "")
        binding.krtInput.setListener { viewModel.dispatch(it) }
        binding.clearButton.setOnClickListener { binding.krtInput.clearValue() }
        binding.submitButton.setOnClickListener { viewModel.submit() }
        binding.dismissButton.setOnClickListener { finish() }

        viewModel.isValidLiveData.observe(this) { binding.submitButton.isEnabled = it == true }
        viewModel.errorResId.observe(this) { binding.krtInput.setError(it?.let(::getString)) }
        addDestroySubscription(viewModel.submitSubject.subscribe {
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_ITEM, viewModel.item))
            finish()
        })
    }

    /** A scanned code fills the id and submits when it is valid. */
    override fun onScanReceived2(scanCode: String) {
        viewModel.dispatch(scanCode, autoSubmit = true)
        binding.krtInput.setValue(viewModel.krtId.value ?: "")
    }

    companion object {
        private const val EXTRA_ITEM = "ITEM"

        @JvmStatic
        fun createIntent(context: Context, batchId: Long, item: ScannedItem): Intent =
            Intent(context, ZensaZaDialogActivity::class.java).putExtra("BATCH_ID", batchId).putExtra(EXTRA_ITEM, item)

        @JvmStatic
        fun getResultItem(data: Intent): ScannedItem = data.getSerializableExtra(EXTRA_ITEM) as ScannedItem
    }
}
