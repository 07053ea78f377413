/*
 * Wraps AlertDialog.Builder in a chained step. Each entry point of AlertBuilder returns a new
 * AlertBuilderStep, whose setters pass title, message, content, icon and buttons straight to the
 * builder and return the step. Button text styles and the cancel and dismiss listeners are kept on
 * the step instead and applied only in create(), so they must be set before create() or show() is
 * called. Button colours wait even longer, until the dialog's show callback, because the buttons
 * can only be reached once the dialog is shown.
 */
package alert;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Starts the app's alert dialogs. Injected wherever a screen or command asks the user something;
 * each call starts a fresh {@link AlertBuilderStep} for the given context.
 */
public class AlertBuilder {

    /**
     * Every other entry point of this class delegates here. Nothing is shared between the steps it
     * returns, so each dialog is built from scratch.
     */
    public AlertBuilderStep builder(Context context) {
        return new AlertBuilderStep(context);
    }

    public AlertBuilderStep create(Context context) {
        return builder(context);
    }

    public AlertBuilderStep forContext(Context context) {
        return builder(context);
    }

    public AlertBuilderStep forActivity(Context activity) {
        return builder(activity);
    }

    public AlertBuilderStep with(Context context) {
        return builder(context);
    }

    public AlertBuilderStep context(Context context) {
        return builder(context);
    }

    public AlertBuilderStep newBuilder(Context context) {
        return builder(context);
    }

    public AlertBuilderStep newDialog(Context context) {
        return builder(context);
    }

    /**
     * One dialog being built: title, message, content, buttons and listeners, then
     * {@link #create()} or {@link #show()}. A button's style is a colour resource for its text,
     * or a style resource whose text colour it takes; 0 leaves the theme's colour.
     */
    public static class AlertBuilderStep {
        private final Context context;
        private final AlertDialog.Builder builder;
        /**
         * Keyed by the button constant given to setButton, with its style resource or 0 as the
         * value. A second setButton for the same button replaces the entry.
         */
        private final SparseIntArray buttonColors = new SparseIntArray();
        /**
         * Kotlin listeners kept until create() adapts them; null means no listener is installed.
         */
        private Function1<? super DialogInterface, Unit> onCancel;
        private Function1<? super DialogInterface, Unit> onDismiss;

        public AlertBuilderStep(Context context) {
            this.context = context;
            this.builder = new AlertDialog.Builder(context);
        }

        /**
         * The builder reads an int title as a string resource id; the CharSequence overload takes
         * the text itself. The names below are aliases of these two.
         */
        public AlertBuilderStep setTitle(int title) {
            builder.setTitle(title);
            return this;
        }

        public AlertBuilderStep setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public AlertBuilderStep setTitleText(CharSequence title) {
            return setTitle(title);
        }

        public AlertBuilderStep title(int title) {
            return setTitle(title);
        }

        public AlertBuilderStep title(CharSequence title) {
            return setTitle(title);
        }

        public AlertBuilderStep titleRes(int title) {
            return setTitle(title);
        }

        /**
         * Same split as the titles: an int is a string resource id.
         */
        public AlertBuilderStep setMessage(int message) {
            builder.setMessage(message);
            return this;
        }

        public AlertBuilderStep setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public AlertBuilderStep setMessageText(CharSequence message) {
            return setMessage(message);
        }

        public AlertBuilderStep message(int message) {
            return setMessage(message);
        }

        public AlertBuilderStep message(CharSequence message) {
            return setMessage(message);
        }

        public AlertBuilderStep messageRes(int message) {
            return setMessage(message);
        }

        public AlertBuilderStep setView(View view) {
            builder.setView(view);
            return this;
        }

        public AlertBuilderStep view(View view) {
            return setView(view);
        }

        /** The drawable shown beside the title. */
        public AlertBuilderStep setIcon(int icon) {
            builder.setIcon(icon);
            return this;
        }

        public AlertBuilderStep setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /** A list of the adapter's rows; a tap passes the row index to the listener and closes. */
        public AlertBuilderStep setItems(ListAdapter adapter, Function2<? super DialogInterface, ? super Integer, Unit> listener) {
            // A null listener is passed on as null rather than wrapped, so the builder gets no
            // click listener. The index the listener receives is the tapped row's position.
            builder.setAdapter(adapter, listener == null ? null : (dialog, which) -> listener.invoke(dialog, which));
            return this;
        }

        public AlertBuilderStep items(ListAdapter adapter, Function2<? super DialogInterface, ? super Integer, Unit> listener) {
            return setItems(adapter, listener);
        }

        public AlertBuilderStep list(ListAdapter adapter, Function2<? super DialogInterface, ? super Integer, Unit> listener) {
            return setItems(adapter, listener);
        }

        public AlertBuilderStep setAdapter(ListAdapter adapter, Function2<? super DialogInterface, ? super Integer, Unit> listener) {
            return setItems(adapter, listener);
        }

        /**
         * @param which DialogInterface.BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2) or BUTTON_NEUTRAL (-3)
         * @param style colour resource of the button text, a style resource giving it, or 0
         */
        public AlertBuilderStep setButton(int which, int text, Function2<? super DialogInterface, ? super Integer, Unit> listener, int style) {
            // Adapts the Kotlin function to the framework listener; the id it receives is the
            // clicked button's constant.
            DialogInterface.OnClickListener click = listener == null ? null : (dialog, id) -> listener.invoke(dialog, id);
            if (which == DialogInterface.BUTTON_POSITIVE) {
                builder.setPositiveButton(text, click);
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                builder.setNegativeButton(text, click);
            } else {
                // Any value of which other than positive or negative lands here, so the neutral
                // button is the fallback.
                builder.setNeutralButton(text, click);
            }
            // Recorded even when style is 0; the show callback skips 0 and leaves the theme
            // colour.
            buttonColors.put(which, style);
            return this;
        }

        public AlertBuilderStep button(int which, int text, Function2<? super DialogInterface, ? super Integer, Unit> listener, int style) {
            return setButton(which, text, listener, style);
        }

        /**
         * Only stored here; create() reads it, so a listener set after create() does not reach
         * that dialog, and a later call replaces an earlier one.
         */
        public AlertBuilderStep onCancel(Function1<? super DialogInterface, Unit> listener) {
            this.onCancel = listener;
            return this;
        }

        public AlertBuilderStep setOnCancel(Function1<? super DialogInterface, Unit> listener) {
            return onCancel(listener);
        }

        public AlertBuilderStep onDismiss(Function1<? super DialogInterface, Unit> listener) {
            this.onDismiss = listener;
            return this;
        }

        public AlertDialog create() {
            if (onCancel != null) {
                // The listener is bound when the dialog is built; changing onCancel afterwards
                // affects only dialogs created later.
                Function1<? super DialogInterface, Unit> cancel = onCancel;
                builder.setOnCancelListener(cancel::invoke);
            }
            if (onDismiss != null) {
                Function1<? super DialogInterface, Unit> dismiss = onDismiss;
                builder.setOnDismissListener(dismiss::invoke);
            }
            AlertDialog dialog = builder.create();
            // Buttons only exist once the dialog is shown, so the colours are set in the show
            // callback, which runs on every show.
            dialog.setOnShowListener(shown -> {
                for (int i = 0; i < buttonColors.size(); i++) {
                    Button button = dialog.getButton(buttonColors.keyAt(i));
                    int color = buttonColors.valueAt(i);
                    // A missing button or a style of 0 yields null, and the button keeps its theme
                    // colour. For example, BUTTON_POSITIVE with a colour resource gets that
                    // resource's colour state list.
                    ColorStateList colors = button != null && color != 0 ? textColor(color) : null;
                    if (colors != null) {
                        button.setTextColor(colors);
                    }
                }
            });
            return dialog;
        }

        private ColorStateList textColor(int res) {
            // Decides by resource type: a style id has its textColor attribute read, and any other
            // id is loaded as a colour resource.
            if ("style".equals(context.getResources().getResourceTypeName(res))) {
                TypedArray attrs = context.obtainStyledAttributes(res, new int[] {android.R.attr.textColor});
                // The TypedArray is recycled in finally so it is released even if reading the
                // colour throws. A style without textColor gives null and leaves the button as it
                // is.
                try {
                    return attrs.getColorStateList(0);
                } finally {
                    attrs.recycle();
                }
            }
            return ContextCompat.getColorStateList(context, res);
        }

        public AlertDialog show() {
            // Builds through create(), so listeners and colours are wired exactly as there; the
            // returned dialog lets the caller dismiss it later.
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
