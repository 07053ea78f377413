/*
 * Statuses travel in JSON as the digit strings "0" to "4", not as numbers.
 */
package sk.seldanex.sklad.data.json2.enums;

import com.google.gson.annotations.SerializedName;

public enum EJson2InventoryStatus {
  @SerializedName("0") Closed,
  @SerializedName("1") BatchCreated,
  @SerializedName("2") InventoryCreated,
  @SerializedName("3") DiffGenerating,
  @SerializedName("4") DiffAvailable
}
