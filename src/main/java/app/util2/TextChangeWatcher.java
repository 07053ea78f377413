/*
 * Adapts a single callback to TextWatcher, passing the full current text as a String on every
 * change while ignoring the before and after notifications.
 */
package app.util2;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class TextChangeWatcher implements TextWatcher {
    private final Function1<String, Unit> changeListener;

    public TextChangeWatcher(Function1<? super String, Unit> changeConsumer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(changeConsumer, "changeConsumer");
        this.changeListener = (Function1<String, Unit>) changeConsumer;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Runs once per edit with the whole text, not just the changed range.
        this.changeListener.invoke(String.valueOf(text));
    }
}
