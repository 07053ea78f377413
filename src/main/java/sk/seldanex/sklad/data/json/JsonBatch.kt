/*
 * Models a batch as JSON: settings, scanned items and key/value extras. The Settings constructor
 * holds the batch name, type, mode, direction, warehouse and timestamp. Date, subtype, document
 * type, truck and code are mutable body properties set after construction. Being outside the
 * constructor, these five are left out of the data class's equals, hashCode, copy and toString.
 */
package sk.seldanex.sklad.data.json

import app.date.DateCalendar
import app.date.DateTimeCalendar
import sk.seldanex.sklad.data.json.enums.EJsonBatchDirection
import sk.seldanex.sklad.data.json.enums.EJsonBatchMode
import sk.seldanex.sklad.data.json.enums.EJsonDocType
import com.google.gson.annotations.SerializedName

data class JsonBatch(
    @SerializedName("settings") val settings: Settings,
    @SerializedName("items") val items: List<JsonScannedItem>,
    @SerializedName("extras") val extras: List<ExtraObject>,
) {
    data class Settings(
        @SerializedName("batch_name") val batchName: String,
        @SerializedName("type") val type: EJsonDocType,
        @SerializedName("typ") val mode: EJsonBatchMode,
        @SerializedName("direction") val direction: EJsonBatchDirection,
        @SerializedName("warehouse") val warehouse: Int = -1,
        @SerializedName("timestamp") val timestamp: DateTimeCalendar,
    ) {
        @SerializedName("date") var date: DateCalendar? = null
        @SerializedName("den") var docSubType: Int? = null
        @SerializedName("dok") var docType: Int? = null
        @SerializedName("truck") var truck: Int? = null
        @SerializedName("pcd") var docCode: String = ""
    }

    data class ExtraObject(
        @SerializedName("key") val key: String,
        @SerializedName("value") val value: String,
    )
}
