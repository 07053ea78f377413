/*
 * Maps each inventory status to a color resource id, with BatchCreated and InventoryCreated
 * sharing the default color.
 */
package inventory.ui;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.enums.EInventoryStatus;

/**
 * @see EInventoryStatus
 */
public final class InventoryStatusColors {

  public static final int colorFor(EInventoryStatus status) {
    Intrinsics.checkNotNullParameter(status, "<this>");
    switch (status) {
      case BatchCreated:
      case InventoryCreated: {
        return R.color.inventory_state_default;
      }
      case DiffGenerating: {
        return R.color.inventory_state_generating;
      }
      case DiffAvailable: {
        return R.color.inventory_state_diff_available;
      }
      case Closed: {
        return R.color.inventory_state_closed;
      }
    }
    // Reached only when a status matches none of the cases above, and then the call throws instead
    // of returning a color.
    throw new NoWhenBranchMatchedException();
  }
}
