/*
 * Relays spinner selections to a callback with the adapter's item at the selected position, once
 * the first selection event has gone by. Dropdown.setDataAdapter creates one when it is given a
 * callback, and onNothingSelected does nothing past its null check.
 */
package sk.seldanex.sklad.ui;

import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.functions.Function1;

import app.ui.widgets.BindingArrayAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class AdapterSelectionListener
implements AdapterView.OnItemSelectedListener {
    // The first callback comes from the initial selection and is skipped.
    private boolean primed;
    final BindingArrayAdapter adapter;
    final Function1 listener;

    AdapterSelectionListener(BindingArrayAdapter adapter, Function1 listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (this.primed) {
            Object item = this.adapter.getItem(position);
            this.listener.invoke(item);
            return;
        }
        this.primed = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
    }
}
