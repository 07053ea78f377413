/*
 * Fills a dropdown with every Currency constant in declaration order, using the
 * dropdown_currency_item layout; BindingArrayAdapter asks createViewHolder for a holder per row
 * view, then calls bindItem to fill it.
 */
package app.currency;

import android.content.Context;
import android.view.View;

import app.ui.widgets.BindingArrayAdapter;
import kotlin.jvm.internal.Intrinsics;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.Currency;

public final class CurrencyAdapter extends BindingArrayAdapter<Currency, CurrencyViewHolder> {

    public CurrencyAdapter(final Context context) {
        super(context, R.layout.dropdown_currency_item, kotlin.collections.ArraysKt.toList(Currency.values()));
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void bindItem(final CurrencyViewHolder viewHolder, final Currency item) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(item, "item");
        // The label reads display name, one space, then sign, so name X with sign Y shows "X Y".
        viewHolder.getLabel().setText((CharSequence)(item.getDisplayName() + ' ' + item.getSign()));
    }

    @Override
    public CurrencyViewHolder createViewHolder(final View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Mask 2 makes the holder use the row's root view as its label, so that layout's root must
        // be a TextView or the cast throws.
        return new CurrencyViewHolder(view, null, 2, null);
    }
}
