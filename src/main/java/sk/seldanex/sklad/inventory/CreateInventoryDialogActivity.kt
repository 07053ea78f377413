/*
 * Shows a dialog that creates an inventory batch from a typed or scanned name, a chosen warehouse
 * and a chosen date. The WarehouseDateViewModel holds the warehouse and date selection and builds
 * the result Intent, and confirmResult adds the name to it. confirmResult accepts only a non-blank
 * name with a warehouse selected. The companion builds the launch Intent and reads each result
 * extra back.
 */
package sk.seldanex.sklad.inventory

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import app.binding.CreateInventoryDialogBinding
import app.date.DateCalendar
import app.extensions.ActivityComponent
import extensions.showNegativeButton
import app.extensions.createViewModel
import java.util.Calendar
import sk.seldanex.sklad.R
import sk.seldanex.sklad.activity.BaseBatchPickerDialog
import inventory.ui.WarehouseDateViewModel

class CreateInventoryDialogActivity : BaseBatchPickerDialog<CreateInventoryDialogBinding>() {

    private lateinit var viewModel: WarehouseDateViewModel

    private fun confirmResult() {
        val batchName = getBinding().batchNameValueInput.getValue().trim()
        if (batchName.isBlank()) {
            Toast.makeText(this, R.string.empty_name, Toast.LENGTH_SHORT).show()
        } else {
            // With no warehouse selected, a warning is shown and the dialog stays open, so the
            // name is kept.
            if (viewModel.getSelectedWarehouse() == null) {
                dialogBuilder.create(this)
                    .setTitle(R.string.warning)
                    .setMessage(R.string.batch__warehouse_mandatory)
                    .showNegativeButton(R.string.cancel)
                    .show()
            } else {
                // The input is cleared before finishing, once the name has been copied into
                // batchName.
                getBinding().batchNameValueInput.clearValue()
                setResult(Activity.RESULT_OK,
                    viewModel.createResultIntent()
                        .putExtra(RESULT_VALUE, batchName))
                finish()
            }
        }
    }

    /**
     * Each scan replaces the name and submits at once, so a scan made with no warehouse selected
     * brings up the warning.
     */
    override fun onScanReceived2(code: String) {
        getBinding().batchNameValueInput.setValue(code)
        confirmResult()
    }

    override fun createBinding() = CreateInventoryDialogBinding.inflate(layoutInflater)

    override fun injectDependencies() {
        ActivityComponent.from(this).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = createViewModel(WarehouseDateViewModel.WarehouseDateViewModelFactory(this))
                .get(WarehouseDateViewModel::class.java)

        // When nothing is selected yet, -1 is passed as the preselected id.
        setupWarehouseDropdown(getBinding().dropdownWarehouse,
            viewModel.getWarehouses(),
            viewModel.getSelectedWarehouse()?.id ?: -1,
            viewModel::setSelectedWarehouse)

        getBinding().batchDateInput.setOnClickListener { showDatePicker() }
        getBinding().dateButton.setOnClickListener { showDatePicker() }

        getBinding().submitButton.setOnClickListener { confirmResult() }
        getBinding().dismissButton.setOnClickListener { finish() }
        getBinding().batchNameValueInput.setFocusAction { confirmResult() }

        // The view model's note is written into the date input, while observeNote supplies the
        // separate note text below it.
        viewModel.note.observe(this, {
            getBinding().batchDateInput.setValue(it ?: "")
        })
        viewModel.observeNote(this).observe(this, {
            getBinding().batchDateNote.text = it
        })
    }

    override fun onResume() {
        super.onResume()
        // The focus action is registered again on every resume, with the same handler that
        // onCreate sets.
        getBinding().batchNameValueInput.setFocusAction { confirmResult() }
        getBinding().batchNameValueInput.requestFocus()
    }

    private fun showDatePicker() {
        // DatePickerDialog and Calendar.MONTH both count months from zero, so values pass through
        // unchanged; for example, 15 March arrives as month 2.
        val datePickerDialog = DatePickerDialog(this,
            DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                viewModel.setDate(year, month, dayOfMonth) },
            viewModel.getSelectedDate().get(Calendar.YEAR),
            viewModel.getSelectedDate().get(Calendar.MONTH),
            viewModel.getSelectedDate().get(Calendar.DAY_OF_MONTH))
        datePickerDialog.show()
    }

    companion object {

        const val RESULT_DATE_KEY = "RESULT_DATE"
        const val RESULT_WAREHOUSE_ID_KEY = "RESULT_WAREHOUSE_ID"
        const val RESULT_VALUE = "RESULT_VALUE"

        fun createIntent(context: Context): Intent {
            return Intent(context, CreateInventoryDialogActivity::class.java)
        }

        fun getResultDate(result: Intent): DateCalendar{
            // The cast throws if the result carries no date extra.
            return result.getSerializableExtra(RESULT_DATE_KEY) as DateCalendar
        }

        fun getResultWarehouseId(result: Intent): Int{
            // Returns -1 when the extra is absent, the same value used above for no selected
            // warehouse.
            return result.getIntExtra(RESULT_WAREHOUSE_ID_KEY, -1)
        }

        fun getResultValue(result: Intent): String {
            // Throws if the result has no name extra; confirmResult always adds one on RESULT_OK.
            return result.getStringExtra(RESULT_VALUE)!!
        }
    }
}
