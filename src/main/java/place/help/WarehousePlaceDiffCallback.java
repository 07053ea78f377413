/*
 * Lets paged lists diff places: rows match by id, so a place whose other fields change is updated
 * in place, and a row is redrawn only when the two places differ by equals.
 */
package place.help;

import java.util.Objects;

import androidx.recyclerview.widget.DiffUtil;

import sk.seldanex.sklad.model.WarehousePlace;

public final class WarehousePlaceDiffCallback extends DiffUtil.ItemCallback<WarehousePlace> {
    public static final WarehousePlaceDiffCallback INSTANCE = new WarehousePlaceDiffCallback();


    private WarehousePlaceDiffCallback() {
    }

    @Override
    public boolean areContentsTheSame(WarehousePlace oldItem, WarehousePlace newItem) {
        return Objects.equals(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(WarehousePlace oldItem, WarehousePlace newItem) {
        return Objects.equals(oldItem.getId(), newItem.getId());
    }
}
