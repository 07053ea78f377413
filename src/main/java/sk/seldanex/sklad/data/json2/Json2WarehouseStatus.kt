/*
 * Gson mapping for one stock record: the quantity, level, lot and unit of a product in a named
 * warehouse, with optional pricing held in the nested WarehousePrice.
 */
package sk.seldanex.sklad.data.json2

import com.google.gson.annotations.SerializedName

data class Json2WarehouseStatus(
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("id_warehouse")
    val warehouseId: Int,
    @SerializedName("level")
    val level: Int,
    @SerializedName("lot")
    val lot: String,
    @SerializedName("name")
    val warehouseName: String,
    @SerializedName("product_code")
    val mat: String,
    @SerializedName("product_name")
    val productName: String,
    @SerializedName("unit")
    val unit: String,
    @SerializedName("wh_price")
    val price: WarehousePrice?,
) {

    /**
     * Total and average price in one currency. The parent field is nullable, so callers must
     * handle a stock record that has no price.
     */
    data class WarehousePrice(
        @SerializedName("total_price")
        val total: Double,
        @SerializedName("avg_price")
        val average: Double,
        @SerializedName("currency")
        val currency: String,
    )


}
