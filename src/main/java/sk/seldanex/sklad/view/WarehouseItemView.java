/*
 * Shows one warehouse row with its description, numeric id and, when the warehouse has WP active,
 * a pluralised count of places. A click emits Unit, and the row is enabled only when the item can
 * open a detail.
 */
package sk.seldanex.sklad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.extensions.ViewExtensionsKt;
import app.list.EventSource;

import com.jakewharton.rxbinding.view.RxView;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import rx.Observable;

import sk.seldanex.sklad.R;

import warehouse.ui.WarehouseListViewModel;

public final class WarehouseItemView extends FrameLayout implements EventSource<WarehouseListViewModel.WarehouseItem> {
public WarehouseItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
super(context, attributeSet, defStyleAttr);
}
/**
 * Bit 2 of mask drops the attribute set and bit 4 resets defStyleAttr to 0; the two-argument
 * constructor passes mask 4.
 */
public WarehouseItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
}
private static final Unit mapClick(Void v) {
return Unit.INSTANCE;
}
@Override // app.list.EventSource
public void bind(WarehouseListViewModel.WarehouseItem item) {
// A disabled row fires no click events, so a warehouse without a detail view sends no Unit to
// subscribers.
setEnabled(item.getCanOpenDetail());
((TextView) findViewById(R.id.warehouse_name)).setText(item.getWarehouse().getDescription());
((TextView) findViewById(R.id.warehouse_id)).setText(String.valueOf(item.getWarehouse().getId()));
TextView textView = (TextView) findViewById(R.id.warehouse_wp_count);
// The place count line is shown only when WP is active, and its text is set in both cases.
// getQuantityString picks the plural form from placeCount and also passes the count as the format
// argument, so a count of 3 fills the plural string with 3.
ViewExtensionsKt.setVisible(textView, item.getWarehouse().getWpActive());
((TextView) findViewById(R.id.warehouse_wp_count)).setText(getContext().getResources().getQuantityString(R.plurals.wp_positions_label, item.getPlaceCount(), Integer.valueOf(item.getPlaceCount())));
}

  @Override // app.list.EventSource
  public Observable<Object> getObservableEvent() {
    return RxView.clicks(this).map(v -> mapClick(v));
  }

    public WarehouseItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }
}
