/*
 * Shows warehouse places from paged data as rows of id and name, and reports a tapped place to the
 * callback given at construction.
 */
package place.help;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;

import app.binding.ViewWpdataBinding;

import kotlin.jvm.functions.Function1;

import sk.seldanex.sklad.model.WarehousePlace;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

public final class WarehousePlaceAdapter extends PagingDataAdapter<WarehousePlace, PlaceHelpViewHolder> {
    private final Function1<WarehousePlace, Unit> onItemClick;

    public WarehousePlaceAdapter(Function1<? super WarehousePlace, Unit> onItemClick) {
        super(WarehousePlaceDiffCallback.INSTANCE);
        // The narrowing cast lets the callback be invoked with a WarehousePlace, which any
        // consumer of a supertype of WarehousePlace accepts.
        this.onItemClick = (Function1<WarehousePlace, Unit>) onItemClick;
    }

    private static final void handleItemClick(WarehousePlaceAdapter adapter, PlaceHelpViewHolder holder, View it) {
        // The position is read at click time rather than captured at bind, because rows move as
        // pages load; NO_POSITION, for example on a row being removed, is ignored, and so is a
        // null item.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION)
            return;
        WarehousePlace place = adapter.getItem(position);
        if (place != null)
            adapter.onItemClick.invoke(place);
    }

    @Override
    public void onBindViewHolder(PlaceHelpViewHolder holder, int index) {
        WarehousePlace place = getItem(index);
        // A null place clears both texts, so a recycled row does not keep showing the previous
        // place.
        holder.getBinding().wpId.setText(place == null ? null : place.getId());
        holder.getBinding().wpName.setText(place != null ? place.getName() : null);
    }

    @Override
    public PlaceHelpViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        ViewWpdataBinding inflate = ViewWpdataBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        PlaceHelpViewHolder holder = new PlaceHelpViewHolder(inflate);
        WarehousePlaceAdapter adapter = this;
        holder.itemView.setOnClickListener(it -> handleItemClick(adapter, holder, it));
        return holder;
    }
}
