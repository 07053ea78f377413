package sk.seldanex.sklad.data.json2.enums;

import serialization.JsonName;

/**
 * These tags are full snake_case words, unlike the short codes of EJsonFeature, and no constant
 * has an empty tag.
 */
public enum EJson2Feature {
  @JsonName("stock") Stock,
  @JsonName("inout") InOut,
  @JsonName("documents") Documents,
  @JsonName("warehouse_status") WarehouseStatus,
  @JsonName("warehouse_movements") WarehouseMovements,
  @JsonName("warehouse_docs") WarehouseDocuments,
  @JsonName("production_orders") ProductionOrders,
  @JsonName("requisitions") Requisitions,
  @JsonName("product_create") ProductCreate,
  @JsonName("product_edit") ProductEdit,
  @JsonName("product_delete") ProductDelete
}
