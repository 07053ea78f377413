package sk.seldanex.sklad.data.json2

import sk.seldanex.sklad.data.json2.enums.Json2ELotLevel
import u4.c_2

/**
 * Only prices and meta are nullable; meta alone has a default, so callers may leave it out.
 */
data class Json2Product (
    @c_2("active")
    val active: Int,
    @c_2("base_unit")
    val baseUnit: String,
    @c_2("base_unit_barcode")
    val baseUnitBarcode: String,
    @c_2("category")
    val category: Int,
    @c_2("lot_level")
    val lotLevel: Json2ELotLevel,
    @c_2("name")
    val name: String,
    @c_2("packaging")
    val packaging: List<Json2Package>,
    @c_2("product_code")
    val productCode: String,
    @c_2("weight_brutto")
    val weightBrutto: Double,
    @c_2("weight_netto")
    val weightNetto: Double,
    @c_2("weight_unit")
    val weightUnit: String,
    @c_2("default_prices")
    val prices: Prices?,
    @c_2("meta")
    val meta: Json2Meta? = null,
) {
    /**
     * Sell and buy are both non-null, so prices is either absent or holds both.
     */
    data class Prices(
        @c_2("sell")
        val sell: Json2Price,
        @c_2("buy")
        val buy: Json2Price,
    )
}
