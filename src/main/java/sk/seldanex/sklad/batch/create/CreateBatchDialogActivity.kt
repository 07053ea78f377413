package sk.seldanex.sklad.batch.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import app.binding.CreateBatchDialogBinding
import app.extensions.ActivityComponent
import app.extensions.createViewModel
import app.extensions.setVisible
import batchcreate.BatchCreateViewModel
import sk.seldanex.sklad.R
import sk.seldanex.sklad.activity.BaseBatchPickerDialog
import sk.seldanex.sklad.model.enums.EBatchDirection

/**
 * Asks for the name, direction and warehouse of a new free batch, and for the target warehouse
 * of a transfer. The result carries the name under RESULT_VALUE beside the choices that
 * [BatchCreateViewModel.buildResultIntent] packs.
 */
class CreateBatchDialogActivity : BaseBatchPickerDialog<CreateBatchDialogBinding>() {

    private lateinit var viewModel: BatchCreateViewModel

    private fun confirmResult() {
        val batchName = getBinding().batchNameInput.getValue().trim()
        if (batchName.isBlank()) {
            Toast.makeText(this, R.string.empty_name, Toast.LENGTH_SHORT).show()
        } else if (viewModel.getSelectedWarehouse() == null) {
            Toast.makeText(this, R.string.batch__warehouse_mandatory, Toast.LENGTH_SHORT).show()
        } else {
            getBinding().batchNameInput.clearValue()
            setResult(Activity.RESULT_OK, viewModel.buildResultIntent().putExtra(RESULT_VALUE, batchName))
            finish()
        }
    }

    /** A scan replaces the typed name and submits at once. */
    override fun onScanReceived2(scanCode: String) {
        getBinding().batchNameInput.setValue(scanCode)
        confirmResult()
    }

    override fun createBinding() = CreateBatchDialogBinding.inflate(layoutInflater)

    override fun injectDependencies() {
        ActivityComponent.from(this).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = createViewModel(BatchCreateViewModel.BatchCreateFactory(this))
            .get(BatchCreateViewModel::class.java)

        viewModel.showDirectionDropdown(getBinding().directionDropdown)
        setupWarehouseDropdown(getBinding().warehouseDropdown, viewModel.getWarehouses(),
            viewModel.getSelectedWarehouse()?.id ?: -1) { viewModel.setSelectedWarehouse(it) }

        // The target list is rebuilt whenever the source warehouse changes, since the source may be
        // left out of it.
        viewModel.getFinishEvent().observe(this) {
            setupWarehouseDropdown(getBinding().extraWarehouseDropdown, viewModel.getFilteredWarehouses(),
                viewModel.getExtraWarehouse()?.id ?: -1) { viewModel.setExtraWarehouse(it) }
        }
        viewModel.getTransferEnabled().observe(this) {
            getBinding().extraWarehouseWrapper.setVisible(it == true)
        }

        getBinding().submitButton.setOnClickListener { confirmResult() }
        getBinding().dismissButton.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        getBinding().batchNameInput.setFocusCallback { confirmResult() }
        getBinding().batchNameInput.requestFocus()
    }

    companion object {
        const val RESULT_VALUE = "RESULT_VALUE"

        @JvmStatic
        fun createIntent(context: Context, direction: EBatchDirection?): Intent =
            Intent(context, CreateBatchDialogActivity::class.java).putExtra("DIRECTION", direction)

        @JvmStatic
        fun getResultValue(result: Intent): String = result.getStringExtra(RESULT_VALUE)!!

        @JvmStatic
        fun getResultWarehouseId(result: Intent): Int = result.getIntExtra("RESULT_WAREHOUSE_ID", -1)

        @JvmStatic
        fun getResultExtraWarehouseId(result: Intent): Int = result.getIntExtra("RESULT_EXTRA_WAREHOUSE_ID", -1)

        @JvmStatic
        fun getResultDirection(result: Intent): EBatchDirection? =
            result.getSerializableExtra("RESULT_DIRECTION") as EBatchDirection?
    }
}
