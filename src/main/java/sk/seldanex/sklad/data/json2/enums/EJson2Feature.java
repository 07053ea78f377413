/*
 * Feature names exchanged in JSON: Gson reads and writes each constant as its snake_case
 * SerializedName, so renaming a constant leaves the JSON unchanged, but each string must match the
 * peer's; no constant here maps the empty string.
 */
package sk.seldanex.sklad.data.json2.enums;

import com.google.gson.annotations.SerializedName;

public enum EJson2Feature {
  @SerializedName("stock") Stock,
  @SerializedName("inout") InOut,
  @SerializedName("documents") Documents,
  @SerializedName("warehouse_status") WarehouseStatus,
  @SerializedName("warehouse_movements") WarehouseMovements,
  @SerializedName("warehouse_docs") WarehouseDocuments,
  @SerializedName("production_orders") ProductionOrders,
  @SerializedName("requisitions") Requisitions,
  @SerializedName("product_create") ProductCreate,
  @SerializedName("product_edit") ProductEdit,
  @SerializedName("product_delete") ProductDelete
}
