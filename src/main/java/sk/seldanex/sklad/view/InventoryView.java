/*
 * Shows one inventory record as a row: the date, the warehouse label and a status badge, all in
 * three child TextViews looked up by id each time they are needed. bind fills these children from
 * an InventoryUiModel, getObservableEvent turns taps on the whole row into events, and setEnabled
 * passes the enabled flag down to the same three children.
 */
package sk.seldanex.sklad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.jakewharton.rxbinding.view.RxView;

import app.extensions.InventoryStyleKt;


import app.list.EventSource;

import rx.Observable;

import inventory.ui.InventoryUiModel;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.Warehouse;

import app.util2.LocaleFormatter;

public final class InventoryView extends FrameLayout implements EventSource<InventoryUiModel> {

    public InventoryView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InventoryView(final Context context, final AttributeSet attrs, final int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
    }

    /**
     * Binds the inventory model to the view.
     *
     * @param item the inventory to bind.
     */
    @Override
    public void bind(final InventoryUiModel item) {
        this.<TextView>findViewById(R.id.inventory_date).setText(LocaleFormatter.formatDate(item.getDate()));
        // The hint shows only while the text below is null, so a record without a warehouse shows
        // the unknown-warehouse string.
        this.<TextView>findViewById(R.id.inventory_warehouse).setHint(R.string.warehouse__unknown_warehouse);
        final Warehouse warehouse = item.getWarehouse();
        this.<TextView>findViewById(R.id.inventory_warehouse).setText(warehouse == null ? null : warehouse.getLabel());
        this.<TextView>findViewById(R.id.inventory_status)
                .setText(InventoryStyleKt.statusText(item.getStatus(),
                        this.<TextView>findViewById(R.id.inventory_status).getContext()));
        // getStatusColor is a color resource id; it is resolved as a color state list and used to
        // tint the status badge's background.
        ViewCompat.setBackgroundTintList(this.<TextView>findViewById(R.id.inventory_status),
                ContextCompat.getColorStateList(getContext(), item.getStatusColor()));

        setEnabled(item.isEnabled());
    }

    @Override
    public Observable<Object> getObservableEvent() {
        // Each click becomes the value true, so subscribers learn only that a tap happened.
        return RxView.clicks(this).<Object>map(__ -> true);
    }

    /**
     * Only the three children change; super is not called, so the frame's own enabled state stays
     * as it was.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.<TextView>findViewById(R.id.inventory_date).setEnabled(enabled);
        this.<TextView>findViewById(R.id.inventory_warehouse).setEnabled(enabled);
        this.<TextView>findViewById(R.id.inventory_status).setEnabled(enabled);
    }
}
