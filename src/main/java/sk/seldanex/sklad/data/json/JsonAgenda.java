package sk.seldanex.sklad.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * The SerializedName strings are the values exchanged in JSON, so keep them unchanged when renaming
 * constants.
 */
public enum JsonAgenda {
    @SerializedName("products") PRODUCTS,
    @SerializedName("warehouses") WAREHOUSES
}
