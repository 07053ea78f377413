package sk.seldanex.sklad.data.json.enums;

import serialization.JsonName;

/**
 * Feature codes exchanged in JSON. IKP uses the tag "ikp", as EJsonDocType.IKP does, but the two
 * are separate enums.
 */
public enum EJsonFeature {
    @JsonName("inv") Inventura,
    @JsonName("docs") Doklady,
    @JsonName("prvy") PrijemVydaj,
    @JsonName("iord") InternalOrders,
    @JsonName("vp") VP,
    @JsonName("prout") ProductionOuttake,
    @JsonName("ikp") IKP,
    @JsonName("reqs") Requisitions,
    @JsonName("whstat") WarehouseStatus,
    @JsonName("whmvmnt") WarehouseMovements,
    @JsonName("wh") Warehouses,
    @JsonName("wplcs") WarehousePlaces,
    @JsonName("") Unknown
}
