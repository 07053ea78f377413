package sk.seldanex.sklad.data.json;

import serialization.JsonName;

/**
 * The JsonName strings are the values exchanged in JSON, so keep them unchanged when renaming
 * constants.
 */
public enum JsonAgenda {
    @JsonName("products") PRODUCTS,
    @JsonName("warehouses") WAREHOUSES
}
