/*
 * Gson reads and writes these levels as the strings "", "W" and "E".
 */
package sk.seldanex.sklad.data.json;

import com.google.gson.annotations.SerializedName;

public enum JsonZensaZaLevel {
  @SerializedName("") Off,
  @SerializedName("W") Warning,
  @SerializedName("E") Error
}
