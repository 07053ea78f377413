/*
 * One step of a document's path: the amount of a goods code at a station and warehouse place, with
 * an optional lot and expiry date.
 */
package sk.seldanex.sklad.data.json

import app.date.DateCalendar
import com.google.gson.annotations.SerializedName

data class JsonDocumentPathObject(
    @SerializedName("station")
    val station: Int,
    @SerializedName("place")
    val place: JsonWarehousePlace, // Warehouse place
    @SerializedName("mat")
    val productCode: String, // Goods code
    @SerializedName("sc")
    val lot: String?, // LOT number
    @SerializedName("datexp")
    val expDate: DateCalendar?, // Expiration date
    @SerializedName("amount")
    val amount: Double // Amount
)
