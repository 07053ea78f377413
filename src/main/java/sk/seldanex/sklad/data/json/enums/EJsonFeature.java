/*
 * Feature codes exchanged as JSON strings: Gson maps each code to its constant through
 * SerializedName, not the constant name, and the empty string maps to Unknown, so the codes must
 * keep matching the other side.
 */
package sk.seldanex.sklad.data.json.enums;

import com.google.gson.annotations.SerializedName;

public enum EJsonFeature {
    @SerializedName("inv") Inventura,
    @SerializedName("docs") Doklady,
    @SerializedName("prvy") PrijemVydaj,
    @SerializedName("iord") InternalOrders,
    @SerializedName("vp") VP,
    @SerializedName("prout") ProductionOuttake,
    @SerializedName("ikp") IKP,
    @SerializedName("reqs") Requisitions,
    @SerializedName("whstat") WarehouseStatus,
    @SerializedName("whmvmnt") WarehouseMovements,
    @SerializedName("wh") Warehouses,
    @SerializedName("wplcs") WarehousePlaces,
    @SerializedName("") Unknown
}
