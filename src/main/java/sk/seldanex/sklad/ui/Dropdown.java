/*
 * Wraps a spinner in a framed area inflated from a layout, and fills it either from a binding
 * adapter or from a list mapped to text labels. Both fill paths set the adapter, disable the
 * spinner when it holds one item or none, and clamp the starting selection to at least 0. If a
 * callback is given, they also attach a listener that skips the first selection event and then
 * reports the chosen item. setValid swaps the area's background between the normal and error
 * drawables.
 */
package sk.seldanex.sklad.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatSpinner;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.ui.widgets.BindingArrayAdapter;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sk.seldanex.sklad.R;

public final class Dropdown
extends FrameLayout {
    private final FrameLayout area;
    private final AppCompatSpinner spinner;

    public Dropdown(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attribute set and sets defStyleAttr to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public Dropdown(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Views are looked up only after inflation has attached the layout's children to this
        // view.
        FrameLayout.inflate(context, R.layout.dropdown, this);
        View view = this.findViewById(R.id.dropdown_area);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.dropdown_area)");
        this.area = (FrameLayout)view;
        view = this.findViewById(R.id.dropdown_spinner);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.dropdown_spinner)");
        this.spinner = (AppCompatSpinner)view;
    }

    // Bits in the mask select the default value for the matching argument.
    public Dropdown(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Fills in omitted Kotlin default arguments: bit 2 sets selection to 0 and bit 4 drops the
     * callback, so mask 6 calls setDataAdapter(adapter, 0, null).
     */
    public static void setDataAdapter$default(Dropdown dropdown, BindingArrayAdapter bindingArrayAdapter, int selection, Function1 onItemSelected, int mask, Object marker) {
        if ((mask & 2) != 0) {
            selection = 0;
        }
        if ((mask & 4) != 0) {
            onItemSelected = null;
        }
        dropdown.setDataAdapter(bindingArrayAdapter, selection, onItemSelected);
    }

    /**
     * Same scheme, shifted by the extra mapping argument: bit 4 defaults selection to 0 and bit 8
     * drops the callback.
     */
    public static void setItems$default(Dropdown dropdown, List list, Function1 mapping, int selection, Function1 onItemSelected, int mask, Object marker) {
        if ((mask & 4) != 0) {
            selection = 0;
        }
        if ((mask & 8) != 0) {
            onItemSelected = null;
        }
        dropdown.setItems(list, mapping, selection, onItemSelected);
    }

    public final int getSelectedPosition() {
        return this.spinner.getSelectedItemPosition();
    }

    public final <T> void setDataAdapter(BindingArrayAdapter<T, ?> bindingArrayAdapter, int selection, Function1<? super T, Unit> onItemSelected) {
        Intrinsics.checkNotNullParameter(bindingArrayAdapter, "dataAdapter");
        AppCompatSpinner appCompatSpinner = this.spinner;
        appCompatSpinner.setAdapter(bindingArrayAdapter);
        // A spinner with a single choice has nothing to pick, so it is enabled only when the
        // adapter holds two or more items.
        appCompatSpinner.setEnabled(appCompatSpinner.getAdapter().getCount() > 1);
        appCompatSpinner.setSelection(Math.max(selection, 0));
        if (onItemSelected != null) {
            // When onItemSelected is null no listener is set, so one attached by an earlier call
            // stays in place.
            appCompatSpinner.setOnItemSelectedListener(new AdapterSelectionListener(bindingArrayAdapter, onItemSelected));
        }
    }

    public final <T> void setItems(List<? extends T> data, Function1<? super T, String> mapping, int selection, Function1<? super T, Unit> onItemSelected) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(mapping, "mapping");
        // The initial capacity is the list's size, and labels keep the same order as data.
        ArrayList<String> labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(data, 10));
        Iterator<? extends T> iterator = data.iterator();
        while (iterator.hasNext()) {
            labels.add(mapping.invoke(iterator.next()));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this.getContext(), android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        AppCompatSpinner appCompatSpinner = this.spinner;
        appCompatSpinner.setAdapter(adapter);
        appCompatSpinner.setEnabled(appCompatSpinner.getAdapter().getCount() > 1);
        appCompatSpinner.setSelection(Math.max(selection, 0));
        if (onItemSelected != null) {
            // The listener indexes the original data list, so label position i maps back to data
            // item i. For data [a, b, c], choosing the second label passes b.
            appCompatSpinner.setOnItemSelectedListener(new MappedSelectionListener(onItemSelected, data));
        }
    }

    public final void setValid(boolean valid) {
        this.area.setBackgroundResource(valid ? R.drawable.spinner_bg : R.drawable.spinner_error_bg);
        // Setting a background resource can take on the drawable's own padding, so padding is
        // reset to zero afterwards.
        this.area.setPadding(0, 0, 0, 0);
    }
}
