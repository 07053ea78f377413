/*
 * Gson maps "I", "O" and the empty string to In, Out and All.
 */
package sk.seldanex.sklad.data.json2.enums;

import com.google.gson.annotations.SerializedName;

public enum EJson2DocDirection {
    @SerializedName("I") In,
    @SerializedName("O") Out,
    @SerializedName("") All
}
