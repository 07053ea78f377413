package extensions

import alert.AlertBuilder
import alert.AlertBuilder.AlertBuilderStep
import android.content.Context
import android.widget.ArrayAdapter
import app.extensions.DialogExtensionsKt
import sk.seldanex.sklad.R

// Receiver-style forms, for Kotlin callers, of the dialog helpers in app.extensions.DialogExtensionsKt,
// with the same defaults as its $default bridges.

/** Title, message, the given positive action and a cancel button. */
fun AlertBuilder.showDialog(context: Context, title: Int, message: Int, positiveButtonText: Int, action: () -> Unit) =
    DialogExtensionsKt.showDialog(this, context, title, message, positiveButtonText, action)

fun AlertBuilder.showTitledDialog(
    context: Context,
    title: Int,
    message: Int,
    positiveStringRes: Int = R.string.ok,
    positiveClickListener: () -> Unit,
    negativeStringRes: Int = R.string.cancel
) = DialogExtensionsKt.showTitledDialog(this, context, title, message, positiveStringRes, positiveClickListener, negativeStringRes)

/** As showTitledDialog, with the positive button styled destructive. */
fun AlertBuilder.showCancellableDialog(
    context: Context,
    title: Int,
    message: Int,
    positiveStringRes: Int = R.string.confirm,
    actionClickListener: () -> Unit,
    negativeStringRes: Int = R.string.cancel
) = DialogExtensionsKt.showCancellableDialog(this, context, title, message, positiveStringRes, actionClickListener, negativeStringRes)

/** A list of the adapter's items; a tap hands the item to onItem. A null title shows none. */
fun <T> AlertBuilder.showListDialog(context: Context, title: String?, adapter: ArrayAdapter<T>, onItem: (T) -> Unit) =
    DialogExtensionsKt.showListDialog(this, context, title, adapter, onItem)

fun AlertBuilder.showResourceMessage(context: Context, message: Int) =
    DialogExtensionsKt.showResourceMessage(this, context, message)

fun AlertBuilderStep.showPositiveButton(textButton: Int, action: () -> Unit = {}, style: Int = R.style.AlertButton_Positive): AlertBuilderStep =
    DialogExtensionsKt.showPositiveButton(this, textButton, action, style)

fun AlertBuilderStep.showNegativeButton(textButton: Int, action: () -> Unit = {}, style: Int = R.style.AlertButton): AlertBuilderStep =
    DialogExtensionsKt.showNegativeButton(this, textButton, action, style)
