package app.currency;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the label view of one currency dropdown row.
 */
public final class CurrencyViewHolder {

    private final TextView label;

    /**
     * Both views must be non-null; name becomes the label.
     */
    public CurrencyViewHolder(final View root, final TextView name) {
        super();
        Intrinsics.checkNotNullParameter(root, "root");
        Intrinsics.checkNotNullParameter(name, "name");
        this.label = name;
    }

    // When bit 2 of the mask is set, the root view itself serves as the label
    public CurrencyViewHolder(final View view, final TextView name, final int mask, final DefaultConstructorMarker marker) {
        // Throws ClassCastException when bit 2 is set and view is not a TextView.
        this(view, (mask & 2) != 0 ? (TextView) view : name);
    }

    public final TextView getLabel() {
        return this.label;
    }
}
