/*
 * Binds each Warehouse into a dropdown row whose root view is the TextView: the label becomes its
 * text, and a 24 dp sketch icon is placed at its end only when the WP flag is active.
 */
package warehouse.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.extensions.ViewExtensionsKt;
import app.extensions.ContextUtilsKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.Warehouse;

import app.ui.widgets.BindingArrayAdapter;

public final class WarehouseDropdownAdapter extends BindingArrayAdapter<Warehouse, WarehouseViewHolder> {
    public WarehouseDropdownAdapter(Context context, List<Warehouse> data) {
        super(context, R.layout.dropdown_warehouse_item, data);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");
    }

    @Override 
    public void bindItem(final WarehouseViewHolder viewHolder, final Warehouse item) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(item, "item");
        viewHolder.getName().setText(item.getLabel());
        // The sketch icon is shown only for warehouses with an active WP flag
        Integer iconRes = Integer.valueOf(R.drawable.warehouse_sketch);
        if (!item.getWpActive()) iconRes = null;
        if (iconRes != null) {
            Drawable drawable = ContextCompat.getDrawable(viewHolder.getName().getContext(), iconRes.intValue());
            // The icon is scaled to 24 dp converted to pixels for this view's context; a drawable
            // that cannot be loaded yields null.
            Drawable scaled = drawable != null ? ViewExtensionsKt.resize(drawable, ContextUtilsKt.dpToPx(viewHolder.getName().getContext(), 24.0F)) : null;
            // If the resource could not be loaded, the end icon is cleared instead.
            if (scaled != null) {
                viewHolder.getName().setCompoundDrawables(null, null, scaled, null);
                return;
            } else {
                viewHolder.getName().setCompoundDrawables(null, null, null, null);
                return;
            }
        }
        // Inactive warehouses get every compound drawable cleared, so a view bound earlier to an
        // active warehouse does not keep its icon.
        viewHolder.getName().setCompoundDrawables(null, null, null, null);
    }

    @Override 
    public WarehouseViewHolder createViewHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Mask 2 makes the holder use the row view itself as the name TextView, so the row
        // layout's root must be a TextView.
        return new WarehouseViewHolder(view, null, 2, null);
    }
}
