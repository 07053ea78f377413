package app.inventory;

import androidx.activity.result.ActivityResultLauncher;

import app.util.l_2;

import sk.seldanex.sklad.batch.BatchViewModel;
import sk.seldanex.sklad.model.ScannedItem;

public final class PlaceSelectionKt {

    /**
     * Wraps the arguments in a PlaceSelectionInput and launches it. The mode is required, while
     * the item may be null.
     */
    public static final void launchPlaceSelection(ActivityResultLauncher<PlaceSelectionInput> $this$launchPlaceSelection, int warehouseId, BatchViewModel.WarehouseRole mode, ScannedItem item) {
        l_2.e($this$launchPlaceSelection, "<this>");
        l_2.e(mode, "mode");
        $this$launchPlaceSelection.launch(new PlaceSelectionInput(warehouseId, mode, item));
    }
}
