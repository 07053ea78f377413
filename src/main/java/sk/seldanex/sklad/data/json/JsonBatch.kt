package sk.seldanex.sklad.data.json

import app.date.DateCalendar
import app.date.DateTimeCalendar
import sk.seldanex.sklad.data.json.enums.EJsonBatchDirection
import sk.seldanex.sklad.data.json.enums.EJsonBatchMode
import sk.seldanex.sklad.data.json.enums.EJsonDocType
import u4.JsonField

data class JsonBatch(
    @JsonField("settings") val settings: Settings,
    @JsonField("items") val items: List<JsonScannedItem>,
    @JsonField("extras") val extras: List<ExtraObject>,
) {
    data class Settings(
        @JsonField("batch_name") val batchName: String,
        @JsonField("type") val type: EJsonDocType,
        @JsonField("typ") val mode: EJsonBatchMode,
        @JsonField("direction") val direction: EJsonBatchDirection,
        @JsonField("warehouse") val warehouse: Int = -1,
        @JsonField("timestamp") val timestamp: DateTimeCalendar,
    ) {
        /**
         * These are declared in the body, so equals, hashCode, toString and copy leave them out;
         * set them after construction.
         */
        @JsonField("date") var date: DateCalendar? = null
        @JsonField("den") var docSubType: Int? = null
        @JsonField("dok") var docType: Int? = null
        @JsonField("truck") var truck: Int? = null
        @JsonField("pcd") var docCode: String = ""
    }

    data class ExtraObject(
        @JsonField("key") val key: String,
        @JsonField("value") val value: String,
    )
}
