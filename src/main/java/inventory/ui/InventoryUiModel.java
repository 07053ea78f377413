/*
 * Holds one inventory row as the list shows it: batch id, date, warehouse id and the warehouse
 * found for it, status with its color resource, and whether the row is enabled. equals and
 * hashCode compare every field, so two models with the same values count as equal, and toString
 * lists them all.
 */
package inventory.ui;

import app.date.DateCalendar;

import kotlin.jvm.internal.Intrinsics;

import sk.seldanex.sklad.model.Warehouse;
import sk.seldanex.sklad.model.enums.EInventoryStatus;

/**
 * Maps closer to UI domain
 */
public final class InventoryUiModel {

  private final Long batchId;
  private final DateCalendar date;
  /**
   * The filters read this id rather than warehouse, so a row still filters correctly when the
   * warehouse lookup gave null.
   */
  private final int warehouseId;
  private final Warehouse warehouse;
  private final EInventoryStatus status;
  /**
   * In the list it holds the R.color resource id from InventoryStatusColors.colorFor, which still
   * has to be resolved to a color.
   */
  private final int statusColor;
  /**
   * When built by toUiModels, false only for Closed inventories.
   */
  private final boolean enabled;

  /**
   * date and status throw when null. batchId and warehouse accept null, which equals, hashCode and
   * toString all handle.
   */
  public InventoryUiModel(Long batchId, DateCalendar date, int warehouseId, Warehouse warehouse, EInventoryStatus status, int statusColor, boolean enabled) {
    Intrinsics.checkNotNullParameter(date, "date");
    Intrinsics.checkNotNullParameter(status, "status");
    this.batchId = batchId;
    this.date = date;
    this.warehouseId = warehouseId;
    this.warehouse = warehouse;
    this.status = status;
    this.statusColor = statusColor;
    this.enabled = enabled;
  }

  public final Long getBatchId() {
    return this.batchId;
  }

  public final DateCalendar getDate() {
    return this.date;
  }

  public final boolean isEnabled() {
    return this.enabled;
  }

  public final EInventoryStatus getStatus() {
    return this.status;
  }

  public final int getStatusColor() {
    return this.statusColor;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof InventoryUiModel)) {
      return false;
    }
    InventoryUiModel other = (InventoryUiModel) o;
    // batchId, date and warehouse are compared with Intrinsics.areEqual, which treats two nulls as
    // equal and otherwise calls equals.
    if (!Intrinsics.areEqual(this.batchId, other.batchId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.date, other.date)) {
      return false;
    }
    if (this.warehouseId != other.warehouseId) {
      return false;
    }
    if (!Intrinsics.areEqual(this.warehouse, other.warehouse)) {
      return false;
    }
    if (this.status != other.status) {
      return false;
    }
    if (this.statusColor != other.statusColor) {
      return false;
    }
    return this.enabled == other.enabled;
  }

  public final Warehouse getWarehouse() {
    return this.warehouse;
  }

  public final int getWarehouseId() {
    return this.warehouseId;
  }

  @Override
  public int hashCode() {
    // Folds the fields with the multiplier 31 in the same order as equals, with a null batchId or
    // warehouse counting as 0, so equal models give equal hashes.
    int result =
            ((((((((this.batchId == null ? 0 : this.batchId.hashCode()) * 31)
                    + this.date.hashCode())
                    * 31)
                    + this.warehouseId) * 31)
                    + (this.warehouse != null ? this.warehouse.hashCode() : 0))
                    * 31)
                    + this.status.hashCode();
    int enabledBit = this.enabled ? 1 : 0;
    // enabled adds 1 when true and 0 when false.
    return (((result * 31) + this.statusColor) * 31) + (enabledBit != 0 ? 1 : enabledBit);
  }

  @Override
  public String toString() {
    return "InventoryUiModel(batchId=" + this.batchId + ", date=" + this.date + ", warehouseId=" + this.warehouseId + ", warehouse=" + this.warehouse + ", status=" + this.status + ", statusColor=" + this.statusColor + ", enabled=" + this.enabled + ")";
  }
}
