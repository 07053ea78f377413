/*
 * Shows a dialog with two modes, switched by ikpActionSwitch. In new mode it collects a value, a
 * free-text content and a type picked from the "paltyp" enum entries, and returns them as Intent
 * extras. In validate mode it sends the ikp and masterlabel strings to
 * accessRights.credentialValidator, first to validate and then to confirm. onResume rebuilds the
 * type list and restores the mode panels, and submitResult indexes into that list. Scanned codes
 * fill the current mode's two fields one after the other.
 */
package sk.seldanex.sklad.ikp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import app.binding.ActivityIkpDialogBinding
import app.repository.EnumRepository
import app.extensions.ActivityComponent
import logging.Logger2
import sk.seldanex.sklad.R
import sk.seldanex.sklad.activity.BaseBatchPickerDialog
import sk.seldanex.sklad.model.DynamicEnum
import app.util2.singleWithSnack

class DialogIKPActivity : BaseBatchPickerDialog<ActivityIkpDialogBinding>() {

    lateinit var enumProvider: EnumRepository
    /**
     * Assigned only in onResume and never left empty, because a placeholder entry is added when
     * the repository returns no types.
     */
    private lateinit var ikpTypes: List<DynamicEnum>

    private fun submitResult() {
        val resultValue = getBinding().editValue.getValue().trim()
        val dl = getBinding().ikpDialogContent.getValue().trim()
        // Reading ikpTypes before onResume has assigned it throws, because the field is lateinit.
        val typeValue = ikpTypes[getBinding().ikpTypeDropdown.getSelectedPosition()].component2()
        // Only the value is mandatory, so the content and the type may be returned as empty
        // strings.
        if (resultValue.isEmpty()) {
            showErrorRes(R.string.empty_name)
        } else {
            Logger2.info("IKP:submit val=%s type=%s dl=%s", resultValue, typeValue, dl)
            setResult(Activity.RESULT_OK,
                Intent()
                    .putExtra(KEY_RESULT_VALUE, resultValue)
                    .putExtra(RESULT_TYPE_KEY, typeValue)
                    .putExtra(RESULT_DL_KEY, dl))
            // setResult runs before finish so the caller receives all three extras.
            finish()
        }
    }

    override fun injectDependencies() {
        ActivityComponent.from(this).inject(this)
    }

    /**
     * A first scan goes to the first field and moves focus to the second, and a second scan fills
     * the second field. Once both are filled, further scans are dropped unless the first field has
     * focus, in which case they overwrite it.
     */
    override fun onScanReceived2(code: String) {
        if (getBinding().ikpContentNew.isVisible) { // binding.editValue <=> binding.ikpDialogContent
            // && binds tighter than ||, so this reads as focused OR (blank AND the second field is
            // not focused).
            if (getBinding().editValue.isFocused || getBinding().editValue.getValue().isBlank() && !getBinding().ikpDialogContent.isFocused) {
                getBinding().editValue.setValue(code)
                getBinding().ikpDialogContent.requestFocus()
            } else if (getBinding().ikpDialogContent.getValue().isBlank()){
                getBinding().ikpDialogContent.setValue(code)
            }
        } else { // binding.validateInputIkp <=> binding.validateInputMasterlabel
            if (getBinding().validateInputIkp.isFocused || getBinding().validateInputIkp.getValue().isBlank() && !getBinding().validateInputMasterlabel.isFocused) {
                getBinding().validateInputIkp.setValue(code)
                getBinding().validateInputMasterlabel.requestFocus()
            } else if (getBinding().validateInputMasterlabel.getValue().isBlank()){
                getBinding().validateInputMasterlabel.setValue(code)
            }
        }
    }

    override fun createBinding() = ActivityIkpDialogBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.ikp_dialog_title)

        // The two action labels only flip the switch, so every mode change goes through this
        // listener.
        getBinding().ikpActionSwitch.setOnCheckedChangeListener { _, isChecked -> showValidateMode(isChecked) }
        getBinding().submitButton.setOnClickListener { submitResult() }
        getBinding().ikpActionNew.setOnClickListener { getBinding().ikpActionSwitch.isChecked = false }
        getBinding().ikpActionValidate.setOnClickListener { getBinding().ikpActionSwitch.isChecked = true }

        getBinding().validateButton.setOnClickListener { validateIkp() }
        getBinding().confirmButton.setOnClickListener { confirmIkp() }
        getBinding().dismissButton.setOnClickListener { finish() }
        getBinding().dismiss2Button.setOnClickListener { finish() }
        getBinding().dismiss3Button.setOnClickListener { finish() }

        getBinding().editValue.setFocusCallback { submitResult() }
    }

    private fun validateIkp() {
        val ikp = getBinding().validateInputIkp.getValue().trim()
        val masterlabel = getBinding().validateInputMasterlabel.getValue().trim()
        // The request runs while a snack shows the progress text, and failures go to
        // errorMessageHandler with the given message.
        addPauseSubscription(accessRights.credentialValidator.validate(ikp, masterlabel)
            .singleWithSnack(this, R.string.ikp_progress_validating)
            .subscribe(::onValidated, errorMessageHandler("Error validating IKP")))
    }

    /**
     * On success the input fields and the mode switch are hidden, which stops the user from
     * leaving validate mode during confirmation.
     */
    private fun onValidated(valid: Boolean) {
        if (valid) {
            getBinding().validateIkpFields.visibility = View.GONE
            getBinding().validateIkpConfirmation.visibility = View.VISIBLE
            getBinding().ikpSwitchWrapper.visibility = View.GONE
        } else {
            showErrorRes(R.string.ikp_invalid)
        }
    }

    private fun confirmIkp() {
        val ikp = getBinding().validateInputIkp.getValue().trim()
        val masterlabel = getBinding().validateInputMasterlabel.getValue().trim()
        addPauseSubscription(accessRights.credentialValidator.confirm(ikp, masterlabel)
            .singleWithSnack(this, R.string.ikp_progress_confirming)
            .subscribe(::onConfirmed, errorMessageHandler("Error confirming IKP")))
    }

    /**
     * A confirmed IKP finishes with RESULT_CANCELED and no extras, so the caller gets only the
     * toast and no new value.
     */
    private fun onConfirmed(valid: Boolean) {
        if (!valid) {
            showErrorRes(R.string.ikp_invalid)
            return
        }
        Toast.makeText(this, R.string.ikp_confirmed, Toast.LENGTH_SHORT).show()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * When validate mode is entered, the input fields are shown again and the confirmation panel
     * is hidden. ikpSwitchWrapper is not shown again here.
     */
    private fun showValidateMode(validate: Boolean) {
        getBinding().ikpContentNew.isVisible = !validate
        getBinding().ikpContentValidate.isVisible = validate

        getBinding().ikpActionNew.setTextColor(getColorCompat(if (validate) R.color.black_54 else R.color.core__color_primary))
        getBinding().ikpActionValidate.setTextColor(getColorCompat(if (validate) R.color.core__color_primary else R.color.black_54))

        if (validate) {
            getBinding().validateIkpFields.visibility = View.VISIBLE
            getBinding().validateIkpConfirmation.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Posting the call delays the focus request until the view has been laid out.
        getBinding().editValue.post { getBinding().editValue.requestFocus() }
        // Restores the panels and label colours to match the switch state kept on the view.
        showValidateMode(getBinding().ikpActionSwitch.isChecked)

        val types = mutableListOf<DynamicEnum>()
        types.addAll(enumProvider.getEnumsById("paltyp"))
        Logger2.debug("IKP types found - %s", types)

        if (types.isEmpty()) {
            // The placeholder has empty ids and only a description, so submitting with it returns
            // an empty type.
            types.add(DynamicEnum("", "", getString(R.string.ikp_dialog_no_type)))
        }

        getBinding().ikpTypeDropdown.apply {
            setItems(types, { it.description ?: "" }, 0, {})
            // The dropdown is disabled when it holds one item, whether that item is a real type or
            // the placeholder.
            isEnabled = types.size > 1
        }

        this.ikpTypes = types
    }

    companion object {
        const val KEY_RESULT_VALUE = "RESULT_VALUE"
        const val RESULT_TYPE_KEY = "type"
        const val RESULT_DL_KEY = "dl"
    }

}
