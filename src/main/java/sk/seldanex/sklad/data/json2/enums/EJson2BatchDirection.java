/*
 * Batch directions travel in JSON as single letters, and Gson maps an empty string to Other.
 */
package sk.seldanex.sklad.data.json2.enums;

import com.google.gson.annotations.SerializedName;

public enum EJson2BatchDirection {
  @SerializedName("I") In,
  @SerializedName("O") Out,
  @SerializedName("S") Stocktaking,
  @SerializedName("T") Transfer,
  @SerializedName("N") InternalOrder,
  @SerializedName("") Other
}
