/*
 * Reports spinner selections to a callback by indexing a plain list at the selected position,
 * skipping the first selection event. Dropdown.setItems builds one with the same list it turns
 * into labels, so positions in both match.
 */
package sk.seldanex.sklad.ui;

import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MappedSelectionListener
implements AdapterView.OnItemSelectedListener {
    // The first callback comes from the initial selection and is skipped.
    private boolean primed;
    final Function1 listener;
    final List items;

    MappedSelectionListener(Function1 listener, List items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (this.primed) {
            this.listener.invoke(this.items.get(position));
            return;
        }
        this.primed = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
    }
}
