/*
 * Wraps an edit field and an error line from an inflated layout into one form input. The
 * constructor reads hint, max lines and enabled state from styled attributes. It then installs a
 * text watcher that forwards every text change to whatever listener is set at that moment. Values
 * go in through setValue, which skips identical text, and come out through getValue. setError
 * shows a message and an error background together, and the focus and soft-keyboard helpers act on
 * the inner field.
 */
package sk.seldanex.sklad.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.extensions.FieldText;
import app.extensions.ViewExtensionsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.settings2.AttributeIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.util2.TextChangeWatcher;

import kotlin.Unit;

import rx.functions.Action0;

import sk.seldanex.sklad.R;

public final class TextInput
extends FrameLayout {
    private final AppCompatEditText input;
    private Function1<? super String, Unit> listener;
    private final TextView errorView;

    public TextInput(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the attribute set and sets defStyleAttr to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public TextInput(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        FrameLayout.inflate(context, R.layout.textinput, this);
        View view = this.findViewById(R.id.text_input);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.text_input)");
        this.input = (AppCompatEditText)view;
        view = this.findViewById(R.id.text_input_error);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.text_input_error)");
        this.errorView = (TextView)view;
        // Indices 0, 1 and 2 of this array are read as enabled, hint and max lines. A missing max
        // lines falls back to Integer.MAX_VALUE, and a missing enabled flag falls back to true.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, AttributeIds.attributeIds);
        this.setHint(attributes.getString(1));
        this.input.setMaxLines(attributes.getInt(2, Integer.MAX_VALUE));
        // setHint and setEnabled both reach into input, so these calls must come after input is
        // assigned above.
        this.setEnabled(attributes.getBoolean(0, true));
        // The TypedArray is recycled once all three values are read, and it must not be read after
        // that.
        attributes.recycle();
        final class TextChangedLambda extends Lambda implements Function1 {

            TextChangedLambda() {
                super(1);
            }

            public final void notifyListener(String text) {
                Intrinsics.checkNotNullParameter(text, "it");
                // The listener is read on each change rather than captured, so later setListener
                // calls take effect at once. With no listener set, the change is dropped.
                Function1<String, Unit> function1 = TextInput.this.getListener();
                if (function1 != null) {
                    function1.invoke(text);
                }
            }

            @Override
            public Object invoke(Object object) {
                this.notifyListener((String)object);
                return Unit.INSTANCE;
            }
        }
        this.input.addTextChangedListener(new TextChangeWatcher(new TextChangedLambda()));
    }

    // Bits in the mask select the default value for the matching argument.
    public TextInput(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    private static final void focusView(TextInput textInput) {
        Intrinsics.checkNotNullParameter(textInput, "this$0");
        textInput.requestFocus();
    }

    private static final void runAction(Function0 function0) {
        Intrinsics.checkNotNullParameter(function0, "$action");
        function0.invoke();
    }

    public final void clearValue() {
        // Goes through setValue, so the listener hears about it only when the field was not
        // already empty.
        this.setValue("");
    }

    public final String getError() {
        return null;
    }

    public final CharSequence getHint() {
        return this.input.getHint();
    }

    public final Function1<String, Unit> getListener() {
        return (Function1<String, Unit>)this.listener;
    }

    public final String getValue() {
        return FieldText.getText(this.input);
    }

    /**
     * Focuses the field and opens the soft keyboard for it.
     */
    public final void showKeyboard() {
        this.input.requestFocus();
        // getSystemService may return null; the field is then still focused, but no keyboard is
        // requested.
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(this.input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public final void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(this.input.getWindowToken(), 0);
        }
    }

    public final void postFocus() {
        TextInput textInput = this;
        // Posting defers requestFocus to the view's message queue, so it runs after work already
        // queued there.
        this.post(() -> TextInput.focusView(textInput));
    }

    public final void setError(String error) {
        ViewExtensionsKt.setVisible((View)this.errorView, error != null);
        this.errorView.setText(error);
        // The error state uses the same two background drawables as Dropdown.setValid, so both
        // controls look alike when invalid.
        this.input.setBackgroundResource(error == null ? R.drawable.spinner_bg : R.drawable.spinner_error_bg);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The inner field is updated as well, because disabling only this frame would leave the
        // edit field accepting input.
        this.input.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public final void setFocusCallback(Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // Adapts a Kotlin function to the Rx Action0 that FieldText.bindFocusAction expects.
        this.setFocusAction(() -> TextInput.runAction(action));
    }

    public final void setFocusAction(Action0 action0) {
        Intrinsics.checkNotNullParameter(action0, "action");
        FieldText.bindFocusAction(this.input, action0);
    }

    public final void setHint(CharSequence charSequence) {
        this.input.setHint(charSequence);
    }

    public final void setListener(Function1<? super String, Unit> function1) {
        this.listener = function1;
    }

    public final void setValue(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Writing only on a real change stops a redundant setText from firing the text watcher and
        // calling the listener with the same value. For example, setValue("5") on a field holding
        // "5" does nothing.
        if (!Intrinsics.areEqual(FieldText.getText(this.input), value)) {
            this.input.setText(value);
        }
    }
}
