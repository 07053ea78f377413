/*
 * Builds and shows AlertBuilder dialogs. Each variant chains title, message, items and buttons
 * onto one AlertBuilderStep and ends with show(). The button helpers wrap a no-argument Function0
 * in a two-argument click listener and pass it to setButton together with a button id and a style.
 * The $default methods fill in the parameters whose bits are set in the mask: a text, a no-op
 * action or a style. The public variants reach them with fixed masks, so the default texts and
 * styles live only in those methods.
 */
package app.extensions;

import alert.AlertBuilder;
import alert.AlertBuilder.AlertBuilderStep;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import sk.seldanex.sklad.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import rx.functions.Action0;

public final class DialogExtensionsKt {

    public static final void showDialog(AlertBuilder alertBuilder, Context context, int title, int message, int positiveButtonText, Function0<Unit> action) {
        // Mask 32 sets only the negative-text bit. The given positive text is kept, and the 0
        // passed as negative text is replaced by R.string.cancel.
        showTitledDialog$default(alertBuilder, context, title, message, positiveButtonText, action, 0, 32, null);
    }

    // Default-argument bridge: bit 8 selects the default positive text, bit 32 the default negative text.
    public static /* synthetic */ void showTitledDialog$default(AlertBuilder alertBuilder, Context context, int title, int message, int positiveButtonText, Function0 action, int negativeButtonText, int mask, Object marker) {
        // For example, mask 40 (8|32) replaces both texts, giving R.string.ok and R.string.cancel.
        if ((mask & 8) != 0) {
            positiveButtonText = R.string.ok;
        }
        if ((mask & 32) != 0) {
            negativeButtonText = R.string.cancel;
        }
        showTitledDialog(alertBuilder, context, title, message, positiveButtonText, action, negativeButtonText);
    }

    public static final void showTitledDialog(AlertBuilder alertBuilder, Context context, int title, int message, int positiveButtonText, Function0<Unit> action, int negativeButtonText) {
        // Mask 4 keeps the action and gives the positive button R.style.AlertButton_Positive. Mask 6 (2|4)
        // gives the negative button a no-op action and R.style.AlertButton.
        showNegativeButton$default(showPositiveButton$default(alertBuilder.builder(context).setTitle(title).setMessage(message), positiveButtonText, action, 0, 4, null), negativeButtonText, null, 0, 6, null).show();
    }

    public static final void showMessageDialog(AlertBuilder alertBuilder, Context context, int message, Function0<Unit> action) {
        // A single button, styled R.style.AlertButton, and no negative button, unlike the titled
        // variants.
        showPositiveButton(alertBuilder.builder(context).setMessage(message), R.string.ok, action, R.style.AlertButton).show();
    }

    public static final void showCancellableDialog(AlertBuilder alertBuilder, Context context, int title, int message, int positiveButtonText, Function0<Unit> action, int negativeButtonText) {
        // Unlike showTitledDialog, the positive style is R.style.AlertButton_Destructive instead of the default
        // R.style.AlertButton_Positive.
        showNegativeButton$default(showPositiveButton(alertBuilder.builder(context).setTitle(title).setMessage(message), positiveButtonText, action, R.style.AlertButton_Destructive), negativeButtonText, null, 0, 6, null).show();
    }

    /**
     * The positive button here is styled as destructive, because this delegates to
     * showCancellableDialog.
     */
    public static final void showActionDialog(AlertBuilder alertBuilder, Context context, int title, int message, int positiveButtonText, final Action0 action, int negativeButtonText) {
        // Adapts the Action0 into the Function0 that the button helpers take. The 0 passed to
        // Lambda is the arity of invoke().
        final class CallAction extends Lambda implements Function0 {

            CallAction() {
                super(0);
            }

            public final void run() {
                action.call();
            }

            @Override
            public Object invoke() {
                // invoke() returns Unit.INSTANCE so that it fits the Function0 contract.
                run();
                return Unit.INSTANCE;
            }
        }

        showCancellableDialog(alertBuilder, context, title, message, positiveButtonText, new CallAction(), negativeButtonText);
    }

    /**
     * Same mask bits as showTitledDialog$default, but the default positive text here is
     * R.string.confirm.
     */
    public static /* synthetic */ void showCancellableDialog$default(AlertBuilder alertBuilder, Context context, int title, int message, int positiveButtonText, Function0 action, int negativeButtonText, int mask, Object marker) {
        // For example, mask 8 alone gives the R.string.confirm text and keeps the given negative
        // text.
        if ((mask & 8) != 0) {
            positiveButtonText = R.string.confirm;
        }
        if ((mask & 32) != 0) {
            negativeButtonText = R.string.cancel;
        }
        showCancellableDialog(alertBuilder, context, title, message, positiveButtonText, action, negativeButtonText);
    }

    public static final <T> void showListDialog(AlertBuilder alertBuilder, Context context, String title, final ArrayAdapter<T> arrayAdapter, final Function1<? super T, Unit> function1) {
        AlertBuilderStep step = alertBuilder.builder(context);
        // A null title means setTitleText is never called, so only the list is shown.
        if (title != null) {
            step.setTitleText(title);
        }
        // Arity 2 matches the dialog and index that the items listener receives.
        final class ItemSelector extends Lambda implements Function2 {

            ItemSelector() {
                super(2);
            }

            public final void onClick(DialogInterface dialog, int which) {
                Function1<? super T, Unit> listener = function1;
                // which is the position of the tapped row, used to look up the item in the same
                // adapter that fills the list.
                T item = arrayAdapter.getItem(which);
                // If the adapter returns null for that position, this throws NullPointerException
                // and the listener is not called.
                Intrinsics.checkNotNull(item);
                listener.invoke(item);
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                onClick((DialogInterface) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            }
        }

        // Mask 6 means the close button only dismisses (no-op action) and uses R.style.AlertButton.
        showNegativeButton$default(step.setItems(arrayAdapter, new ItemSelector()), R.string.close, null, 0, 6, null).show();
    }

    /**
     * Bit 2 replaces the action with a no-op. Bit 4 replaces the style with R.style.AlertButton.
     */
    public static /* synthetic */ AlertBuilderStep showNegativeButton$default(AlertBuilderStep alertBuilderStep, int textButton, Function0 action, int style, int mask, Object marker) {
        if ((mask & 2) != 0) {
            // An action passed in as null is replaced here, so the click listener never calls
            // invoke() on null.
            action = new Function0() {
                @Override
                public Object invoke() {
                    return Unit.INSTANCE;
                }
            };
        }
        if ((mask & 4) != 0) {
            style = R.style.AlertButton;
        }
        return showNegativeButton(alertBuilderStep, textButton, action, style);
    }

    public static final AlertBuilderStep showNegativeButton(AlertBuilderStep alertBuilderStep, int textButton, Function0<Unit> action, int style) {
        // The click listener ignores both the dialog and the index and only runs the action.
        final class NegativeClick extends Lambda implements Function2 {

            NegativeClick() {
                super(2);
            }

            public final void onClick(DialogInterface dialogInterface, int which) {
                action.invoke();
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                onClick((DialogInterface) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            }
        }

        // BUTTON_NEGATIVE tells setButton which slot the text, listener and style belong to.
        return alertBuilderStep.setButton(DialogInterface.BUTTON_NEGATIVE, textButton, new NegativeClick(), style);
    }

    /**
     * Same defaults as the negative variant: bit 2 for a no-op action, bit 4 for R.style.AlertButton.
     */
    public static /* synthetic */ AlertBuilderStep showNeutralButton$default(AlertBuilderStep alertBuilderStep, int textButton, Function0 action, int style, int mask, Object marker) {
        if ((mask & 2) != 0) {
            action = new Function0() {
                @Override
                public Object invoke() {
                    return Unit.INSTANCE;
                }
            };
        }
        if ((mask & 4) != 0) {
            style = R.style.AlertButton;
        }
        return showNeutralButton(alertBuilderStep, textButton, action, style);
    }

    public static final AlertBuilderStep showNeutralButton(AlertBuilderStep alertBuilderStep, int textButton, Function0<Unit> action, int style) {
        final class NeutralClick extends Lambda implements Function2 {

            NeutralClick() {
                super(2);
            }

            public final void onClick(DialogInterface dialogInterface, int which) {
                action.invoke();
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                onClick((DialogInterface) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            }

        }

        // Apart from the BUTTON_NEUTRAL slot, this matches showNegativeButton.
        return alertBuilderStep.setButton(DialogInterface.BUTTON_NEUTRAL, textButton, new NeutralClick(), style);
    }

    /**
     * The default style here is R.style.AlertButton_Positive, not R.style.AlertButton as for the negative and neutral
     * buttons.
     */
    public static /* synthetic */ AlertBuilderStep showPositiveButton$default(AlertBuilderStep alertBuilderStep, int textButton, Function0 action, int style, int mask, Object marker) {
        if ((mask & 2) != 0) {
            action = new Function0() {
                @Override
                public Object invoke() {
                    return Unit.INSTANCE;
                }
            };
        }
        if ((mask & 4) != 0) {
            style = R.style.AlertButton_Positive;
        }
        return showPositiveButton(alertBuilderStep, textButton, action, style);
    }

    public static final AlertBuilderStep showPositiveButton(AlertBuilderStep alertBuilderStep, int textButton, Function0<Unit> action, int style) {
        final class PositiveClick extends Lambda implements Function2 {

            PositiveClick() {
                super(2);
            }

            public final void onClick(DialogInterface dialogInterface, int which) {
                // As with the other buttons, the dialog and index are ignored.
                action.invoke();
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                onClick((DialogInterface) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            }

        }

        // Destructive and other styles reach this method unchanged. Only
        // showPositiveButton$default with bit 4 picks R.style.AlertButton_Positive.
        return alertBuilderStep.setButton(DialogInterface.BUTTON_POSITIVE, textButton, new PositiveClick(), style);
    }

    public static final void showResourceMessage(AlertBuilder alertBuilder, Context context, int message) {
        // The string is resolved here, and the text-based showMessage shows it.
        String string = context.getString(message);
        showMessage(alertBuilder, context, string);
    }

    public static final void showMessage(AlertBuilder alertBuilder, Context context, String message) {
        // Mask 2 only replaces the null action with a no-op. R.style.AlertButton is passed
        // explicitly, so bit 4 is not needed.
        showPositiveButton$default(alertBuilder.builder(context).setMessageText(message), R.string.close, null, R.style.AlertButton, 2, null).show();
    }
}
