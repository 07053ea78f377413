/*
 * Gson serializes each document type as its SerializedName code rather than the constant name, and
 * the empty string maps to Other.
 */
package sk.seldanex.sklad.data.json.enums;

import com.google.gson.annotations.SerializedName;

public enum EJsonDocType {
  @SerializedName("sk") Inventura,
  @SerializedName("doc") Doklad,
  @SerializedName("ikp") IKP,
  @SerializedName("PV") PrijemZVyroby,
  @SerializedName("PV2") PrijemZVyroby2,
  @SerializedName("VS") VydajDoSpotreby,
  @SerializedName("VV") VydajDoVyroby,
  @SerializedName("zia") Ziadanka,
  @SerializedName("") Other
}
