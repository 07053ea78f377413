package sk.seldanex.sklad.data.json

import app.date.DateCalendar
import sk.seldanex.sklad.data.json.enums.EJsonBatchDirection
import sk.seldanex.sklad.data.json.enums.EJsonBatchMode
import u4.JsonField

data class JsonDocument(
    @JsonField("docProdList") val definitionItems: List<JsonDocumentItem>,
    @JsonField("usrLock") val usrLock: String,
    @JsonField("scData") val lotObjects: List<JsonLotObject>?,
    @JsonField("docType") val docType: Int,
    @JsonField("docSubtype") val docSubType: Int,
    @JsonField("batchTypes") val allowedDirections: EJsonBatchDirection.JsonBatchDirections,
    @JsonField("batchModes") val allowedModes: EJsonBatchMode.JsonBatchModes,
    @JsonField("docId") val code: String,
    @JsonField("description") val description: String,
    @JsonField("multiType") val multiType: Boolean = false,
    @JsonField("expLimit") val expLimit: Double = 1.0,
    @JsonField("expLimitDat") val expLimitDate: DateCalendar,
    @JsonField("flags") val flags: List<String>?,
)
