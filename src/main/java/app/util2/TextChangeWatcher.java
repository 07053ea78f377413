package app.util2;

import android.text.Editable;
import android.text.TextWatcher;

import e6.s_2;

import app.functional.l_2;

/**
 * Forwards the whole current text as a String to the listener on every change, deletions included.
 * The before and after callbacks do nothing.
 */
public final class TextChangeWatcher implements TextWatcher {
    private final l_2<String, s_2> changeListener;

    public TextChangeWatcher(l_2<? super String, s_2> changeConsumer) {
        q6.l_2.e(changeConsumer, "changeConsumer");
        this.changeListener = (l_2<String, s_2>) changeConsumer;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        this.changeListener.invoke(String.valueOf(text));
    }
}
