/*
 * ArrayAdapter base that builds every row, closed and drop-down, from one layout resource. getView
 * and getDropDownView both call inflateItem, which reuses convertView when given, makes a view
 * holder with createViewHolder and passes it with the element to bindItem. The two differ only in
 * minimum height.
 */
package app.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import sk.seldanex.sklad.R;

public abstract class BindingArrayAdapter<T, VH> extends ArrayAdapter<T> {
    private final int layoutResId;

    private final int minItemHeight;

    public BindingArrayAdapter(Context context, int layoutResId, List<? extends T> data) {
        super(context, layoutResId, (List<T>) data);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");

        this.layoutResId = layoutResId;
        setDropDownViewResource(layoutResId);
        // Read once as pixels and applied to drop-down rows only.
        minItemHeight = context.getResources().getDimensionPixelSize(R.dimen.min_button_height);
    }

    private final View inflateItem(int position, View convertView, ViewGroup parent) {
        View item;
        if (convertView == null) {
            item = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        } else {
            item = convertView;
        }
        Intrinsics.checkNotNullExpressionValue(item, "view");
        // A new holder is created on every bind, including for recycled views, since none is kept
        // on the view.
        bindItem(createViewHolder(item), getItem(position));
        return item;
    }

    public abstract void bindItem(VH vh, T t);

    public abstract VH createViewHolder(View view);

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final View itemView = inflateItem(position, convertView, parent);
        itemView.setMinimumHeight(minItemHeight);
        return itemView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final View itemView = inflateItem(position, convertView, parent);
        // Minimum height is a property stored on the view, so it is set to 0 here explicitly
        // rather than left at whatever value it held.
        itemView.setMinimumHeight(0);
        return itemView;
    }
}
