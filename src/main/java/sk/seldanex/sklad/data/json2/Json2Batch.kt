package sk.seldanex.sklad.data.json2

import app.date.DateCalendar
import sk.seldanex.sklad.data.json2.enums.EJson2BatchDirection
import sk.seldanex.sklad.data.json2.enums.EJson2BatchType
import u4.c_2

data class Json2Batch(
    @c_2("batch_extras")
    val batchExtras: List<Json2BatchExtras>,
    @c_2("batch_items")
    val batchItems: List<Json2BatchItem>,
    @c_2("batch_settings")
    val batchSettings: Json2BatchSettings
) {
    data class Json2BatchExtras(
        @c_2("key")
        val key: String,
        @c_2("value")
        val value: String)

    /**
     * Nested type, separate from the top-level Json2BatchSettings; references inside Json2Batch
     * resolve to this one. Truck defaults to 0, while date, documentNumber and meta default to
     * null.
     */
    data class Json2BatchSettings(
        @c_2("app_version")
        val appVersion: String,
        @c_2("batch_number")
        val batchNumber: Long,
        @c_2("direction")
        val direction: EJson2BatchDirection,
        @c_2("id_warehouse")
        val idWarehouse: Int,
        @c_2("name")
        val name: String,
        @c_2("date")
        val date: DateCalendar? = null,
        @c_2("truck")
        val truck: Int = 0,
        @c_2("type")
        val type: EJson2BatchType,
        @c_2("document_number")
        val documentNumber: String? = null,
        @c_2("meta")
        val meta: Json2Meta? = null)

    /**
     * Turns each map entry into one key/value pair, so an empty map gives an empty extras list. A
     * null meta string stays null instead of becoming an empty Json2Meta.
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
