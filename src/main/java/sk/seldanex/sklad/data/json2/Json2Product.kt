/*
 * Holds one product as Gson reads it from JSON, each property bound to its snake_case key through
 * @SerializedName; packaging, prices and meta hold other Json2 types.
 */
package sk.seldanex.sklad.data.json2

import sk.seldanex.sklad.data.json2.enums.Json2ELotLevel
import com.google.gson.annotations.SerializedName

/**
 * prices is nullable, so a product may come without a default_prices object; the null default on
 * meta applies only when the class is built in Kotlin code.
 */
data class Json2Product (
    @SerializedName("active")
    val active: Int,
    @SerializedName("base_unit")
    val baseUnit: String,
    @SerializedName("base_unit_barcode")
    val baseUnitBarcode: String,
    @SerializedName("category")
    val category: Int,
    @SerializedName("lot_level")
    val lotLevel: Json2ELotLevel,
    @SerializedName("name")
    val name: String,
    @SerializedName("packaging")
    val packaging: List<Json2Package>,
    @SerializedName("product_code")
    val productCode: String,
    @SerializedName("weight_brutto")
    val weightBrutto: Double,
    @SerializedName("weight_netto")
    val weightNetto: Double,
    @SerializedName("weight_unit")
    val weightUnit: String,
    @SerializedName("default_prices")
    val prices: Prices?,
    @SerializedName("meta")
    val meta: Json2Meta? = null,
) {
    /**
     * Holds the sell and buy default prices together.
     */
    data class Prices(
        @SerializedName("sell")
        val sell: Json2Price,
        @SerializedName("buy")
        val buy: Json2Price,
    )
}
