/*
 * Movement types as Gson reads and writes them: "P", "V" and "PV".
 */
package sk.seldanex.sklad.data.json.enums;

import com.google.gson.annotations.SerializedName;

public enum EJsonMovementType {
  @SerializedName("P") Prijem,
  @SerializedName("V") Vydaj,
  @SerializedName("PV") Vsetky
}
