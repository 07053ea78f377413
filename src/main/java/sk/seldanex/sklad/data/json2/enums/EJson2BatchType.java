/*
 * Batch types that Gson serializes as the letters "R" and "V".
 */
package sk.seldanex.sklad.data.json2.enums;

import com.google.gson.annotations.SerializedName;

public enum EJson2BatchType {
  @SerializedName("R") Regular,
  @SerializedName("V") Verification
}
