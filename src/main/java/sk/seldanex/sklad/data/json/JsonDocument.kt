/*
 * Maps a document definition read from JSON, including its items, lot objects, type and subtype
 * codes, the batch directions and modes allowed for it, and its expiry limits.
 */
package sk.seldanex.sklad.data.json

import app.date.DateCalendar
import sk.seldanex.sklad.data.json.enums.EJsonBatchDirection
import sk.seldanex.sklad.data.json.enums.EJsonBatchMode
import com.google.gson.annotations.SerializedName

data class JsonDocument(
    @SerializedName("docProdList") val definitionItems: List<JsonDocumentItem>,
    @SerializedName("usrLock") val usrLock: String,
    @SerializedName("scData") val lotObjects: List<JsonLotObject>?,
    @SerializedName("docType") val docType: Int,
    @SerializedName("docSubtype") val docSubType: Int,
    @SerializedName("batchTypes") val allowedDirections: EJsonBatchDirection.JsonBatchDirections,
    @SerializedName("batchModes") val allowedModes: EJsonBatchMode.JsonBatchModes,
    @SerializedName("docId") val code: String,
    @SerializedName("description") val description: String,
    @SerializedName("multiType") val multiType: Boolean = false,
    @SerializedName("expLimit") val expLimit: Double = 1.0,
    @SerializedName("expLimitDat") val expLimitDate: DateCalendar,
    @SerializedName("flags") val flags: List<String>?,
)
