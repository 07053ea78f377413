/*
 * Immutable request for the place selector holding the warehouse id, the role the chosen place
 * will fill, and an optional scanned item. It uses value equality, hashing and a text form over
 * all three fields in the manner of a Kotlin data class.
 */
package app.inventory;

import kotlin.jvm.internal.Intrinsics;

import sk.seldanex.sklad.batch.BatchViewModel;
import sk.seldanex.sklad.model.ScannedItem;

public final class PlaceSelectionInput {
    /**
     * Mode must be non-null, while item may be null and is passed on as it is.
     */
    public PlaceSelectionInput(int warehouseId, BatchViewModel.WarehouseRole mode, ScannedItem item) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        this.warehouseId = warehouseId;
        this.mode = mode;
        this.item = item;
    }

    public final ScannedItem getItem() {
        return this.item;
    }

    public final BatchViewModel.WarehouseRole getMode() {
        return this.mode;
    }

    public final int getWarehouseId() {
        return this.warehouseId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaceSelectionInput)) {
            return false;
        }
        PlaceSelectionInput placeSelectionInput = (PlaceSelectionInput) obj;
        if (this.warehouseId != placeSelectionInput.warehouseId) {
            return false;
        }
        if (this.mode != placeSelectionInput.mode) {
            return false;
        }
        return Intrinsics.areEqual(this.item, placeSelectionInput.item);
    }

    @Override
    public int hashCode() {
        // For warehouseId 5, mode hash m and no item, the result is (155 + m) * 31. A null item
        // adds 0, and int overflow wraps.
        int baseHash = ((this.warehouseId * 31) + this.mode.hashCode()) * 31;
        ScannedItem scannedItem = this.item;
        return baseHash + (scannedItem == null ? 0 : scannedItem.hashCode());
    }

    @Override
    public String toString() {
        // The label reads warehouse= but prints the numeric warehouseId.
        return "PlaceSelectionInput(warehouse=" + this.warehouseId + ", mode=" + this.mode + ", item=" + this.item + ')';
    }

    private final int warehouseId;

    private final BatchViewModel.WarehouseRole mode;

    private final ScannedItem item;
}
