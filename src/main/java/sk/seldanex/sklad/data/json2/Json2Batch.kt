/*
 * Defines the Gson-mapped shape of a batch document: key/value extras, item lines and one settings
 * object, each bound to its snake_case JSON key. The secondary constructor builds this shape from
 * flat arguments.
 */
package sk.seldanex.sklad.data.json2

import app.date.DateCalendar
import sk.seldanex.sklad.data.json2.enums.EJson2BatchDirection
import sk.seldanex.sklad.data.json2.enums.EJson2BatchType
import com.google.gson.annotations.SerializedName

data class Json2Batch(
    @SerializedName("batch_extras")
    val batchExtras: List<Json2BatchExtras>,
    @SerializedName("batch_items")
    val batchItems: List<Json2BatchItem>,
    @SerializedName("batch_settings")
    val batchSettings: Json2BatchSettings
) {
    data class Json2BatchExtras(
        @SerializedName("key")
        val key: String,
        @SerializedName("value")
        val value: String)

    /**
     * Inside Json2Batch this name resolves to this nested class, not to the top-level
     * Json2BatchSettings that lists allowed types and directions. When built from Kotlin, date,
     * documentNumber and meta default to null and truck defaults to 0.
     */
    data class Json2BatchSettings(
        @SerializedName("app_version")
        val appVersion: String,
        @SerializedName("batch_number")
        val batchNumber: Long,
        @SerializedName("direction")
        val direction: EJson2BatchDirection,
        @SerializedName("id_warehouse")
        val idWarehouse: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("date")
        val date: DateCalendar? = null,
        @SerializedName("truck")
        val truck: Int = 0,
        @SerializedName("type")
        val type: EJson2BatchType,
        @SerializedName("document_number")
        val documentNumber: String? = null,
        @SerializedName("meta")
        val meta: Json2Meta? = null)

    /**
     * Each map entry becomes one Json2BatchExtras in the map's iteration order. For example,
     * mapOf("a" to "1") gives [Json2BatchExtras("a", "1")], and an empty map gives an empty list.
     * A non-null meta string is wrapped in Json2Meta, while a null one stays null.
     */
    constructor(
        extras: Map<String, String>,
        batchItems: List<Json2BatchItem>,
        appVersion: String,
        batchNumber: Long,
        direction: EJson2BatchDirection,
        idWarehouse: Int,
        name: String,
        date: DateCalendar?,
        truck: Int,
        type: EJson2BatchType,
        documentNumber: String? = null,
        meta: String? = null
    ) : this(
        extras.map { Json2BatchExtras(key = it.key, value = it.value) },
        batchItems,
        Json2BatchSettings(appVersion, batchNumber, direction, idWarehouse, name, date, truck, type, documentNumber, meta?.let { Json2Meta(it) })
    )
}
