package place.help;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import e6.s_2;

import app.binding.ViewWpdataBinding;

import app.functional.l_2;

import sk.seldanex.sklad.model.WarehousePlace;

import u0.q0_2;

/**
 * Shows warehouse places as id and name rows; items may be null, so binding clears the row and
 * clicks on it are ignored.
 */
public final class WarehousePlaceAdapter extends q0_2<WarehousePlace, PlaceHelpViewHolder> {
    private final l_2<WarehousePlace, s_2> onItemClick;

    public WarehousePlaceAdapter(l_2<? super WarehousePlace, s_2> onItemClick) {
        super(WarehousePlaceDiffCallback.INSTANCE, null, null, 6, null);
        this.onItemClick = (l_2<WarehousePlace, s_2>) onItemClick;
    }

    private static final void handleItemClick(WarehousePlaceAdapter adapter, PlaceHelpViewHolder holder, View it) {
        // The item is looked up at click time rather than at creation, because the same holder is
        // rebound to other rows.
        WarehousePlace place = adapter.D(holder.j());
        if (place != null)
            adapter.onItemClick.invoke(place);
    }

    @Override
    public void onBindViewHolder(PlaceHelpViewHolder holder, int index) {
        WarehousePlace place = D(index);
        // Setting null text clears text left over from a row this view showed before.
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
