/*
 * Lot levels encoded in JSON as the strings "0", "1" and "2".
 */
package sk.seldanex.sklad.data.json2.enums;

import com.google.gson.annotations.SerializedName;

public enum Json2ELotLevel {
  @SerializedName("0") WithoutLot,
  @SerializedName("1") HasLot,
  @SerializedName("2") HasLotExpDate
}
