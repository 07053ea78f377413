/*
 * Holds the TextView that shows a warehouse name; root is only null-checked, and when bit 2 of the
 * synthetic constructor's mask is set, the root view itself is used as that TextView.
 */
package warehouse.ui;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WarehouseViewHolder {
    private final TextView name;

    public WarehouseViewHolder(View root, TextView name) {
        Intrinsics.checkNotNullParameter(root, "root");
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
    }

    public WarehouseViewHolder(View view, TextView view2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(view, (i & 2) != 0 ? (TextView) view : view2);
    }

    public final TextView getName() {
        return this.name;
    }
}
