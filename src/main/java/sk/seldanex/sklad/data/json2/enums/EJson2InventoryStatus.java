package sk.seldanex.sklad.data.json2.enums;

import serialization.JsonName;

/**
 * The tags run "0" to "4" in constant order, so ordinal() equals the numeric tag.
 */
public enum EJson2InventoryStatus {
  @JsonName("0") Closed,
  @JsonName("1") BatchCreated,
  @JsonName("2") InventoryCreated,
  @JsonName("3") DiffGenerating,
  @JsonName("4") DiffAvailable
}
