@file:JvmName("FieldText")

package app.extensions

import android.text.InputType
import android.util.Patterns
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import rx.functions.Action0
import java.math.BigDecimal

/** The field's text as a String, "" when it is empty. */
@JvmName("getText")
fun EditText.text(): String = text?.toString() ?: ""

/** The number typed in the field (a decimal comma is read as a point), 0.0 when there is none. */
@JvmName("getDouble")
fun EditText.doubleValue(): Double = text().trim().replace(',', '.').toDoubleOrNull() ?: 0.0

/** Shows the number without trailing zeros: 2.0 as "2", 1.50 as "1.5". */
@JvmName("setAmount")
fun EditText.setDoubleValue(value: Double) = setText(BigDecimal.valueOf(value).stripTrailingZeros().toPlainString())

/** As [setDoubleValue]; null leaves the field empty. */
@JvmName("setPrice")
fun EditText.setNullableDouble(value: Double?) = if (value == null) setText("") else setDoubleValue(value)

fun EditText.setNumber(value: Double?) = setNullableDouble(value)

/** Lets the keyboard type only a decimal number. */
@JvmName("enableDecimalInput")
fun EditText.setupDecimalInput() {
    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
}

fun EditText.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(text()).matches()

/** Runs the action when the keyboard's Done key is pressed in the field. */
@JvmName("setOnDone")
fun EditText.setOnDoneAction(action: Action0) = setOnEditorActionListener { _, actionId, _ ->
    if (actionId == EditorInfo.IME_ACTION_DONE) {
        action.call()
        true
    } else {
        false
    }
}

/** Runs the action on any keyboard action key or Enter in the field. */
fun EditText.setOnImeActionListener(action: Action0) = setOnEditorActionListener { _, _, _ ->
    action.call()
    true
}

/**
 * Runs the action when the keyboard's action key or Enter is pressed in the field, as the field
 * that has the focus hands its value on.
 */
fun EditText.bindFocusAction(action: Action0) = setOnEditorActionListener { _, _, _ ->
    action.call()
    true
}
