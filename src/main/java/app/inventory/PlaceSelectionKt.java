/*
 * Helper that wraps a warehouse id, a role and an optional item into a PlaceSelectionInput and
 * starts the given launcher with it. The result arrives in the launcher's registered callback, not
 * in this method.
 */
package app.inventory;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.jvm.internal.Intrinsics;

import sk.seldanex.sklad.batch.BatchViewModel;
import sk.seldanex.sklad.model.ScannedItem;

public final class PlaceSelectionKt {

    public static final void launchPlaceSelection(ActivityResultLauncher<PlaceSelectionInput> $this$launchPlaceSelection, int warehouseId, BatchViewModel.WarehouseRole mode, ScannedItem item) {
        Intrinsics.checkNotNullParameter($this$launchPlaceSelection, "<this>");
        Intrinsics.checkNotNullParameter(mode, "mode");
        $this$launchPlaceSelection.launch(new PlaceSelectionInput(warehouseId, mode, item));
    }
}
