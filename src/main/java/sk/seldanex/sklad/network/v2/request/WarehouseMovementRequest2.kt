/*
 * Builds a Gson body for a warehouse movement query. It carries the document direction, warehouse
 * ids, a level and optional search text, all nested under "data".
 */
package sk.seldanex.sklad.network.v2.request

import com.google.gson.annotations.SerializedName
import sk.seldanex.sklad.data.json2.enums.EJson2DocDirection

/**
 * data is internal, so code outside this module builds the request only through the flat
 * constructor.
 */
data class WarehouseMovementRequest2(@SerializedName("data") internal val data: Data) {
    constructor(
        docDirection: EJson2DocDirection,
        warehouses: List<Int>,
        lotLevel: Int,
        query: String?
    ) : this(
        Data(
            docDirection = docDirection,
            warehouses = warehouses,
            lotLevel = lotLevel,
            query = query
        )
    )

    /**
     * lotLevel is written under "level". A null query is left out of the JSON under default Gson
     * settings.
     */
    data class Data(
        @SerializedName("doc_direction") val docDirection: EJson2DocDirection,
        @SerializedName("id_warehouses") val warehouses: List<Int>,
        @SerializedName("level") val lotLevel: Int,
        @SerializedName("search_query") val query: String?
    )
}
