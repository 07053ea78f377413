/*
 * Builds a request body that carries several scanned batches at once, each as a settings block
 * plus its item list, together with the device and app fields passed to JsonBaseRequest. Callers
 * hand in untyped batch objects and lambdas that read each field. The secondary constructor turns
 * them, in list order, into Data entries.
 */
package sk.seldanex.sklad.data.json

import app.date.DateTimeCalendar
import sk.seldanex.sklad.data.json.enums.EJsonBatchDirection
import sk.seldanex.sklad.data.json.enums.EJsonBatchMode
import sk.seldanex.sklad.data.json.enums.EJsonDocType
import com.google.gson.annotations.SerializedName

/**
 * The constructor is private, so the secondary constructor is the only way to build this request.
 */
data class JsonMultiBatchRequest private constructor(
                                    @SerializedName("data")
                                    val data: List<Data>,
                                    override val deviceId: String,
                                    override val appVersion: String
) : JsonBaseRequest(
        deviceId,
        appVersion
) {
    /**
     * Each provider is called exactly once per batch. An empty batches list yields an empty data
     * list.
     */
    constructor(
                   batches: List<Any>,
                   nameProvider: (Any) -> String,
                   docCodeProvider: (Any) -> String,
                   itemsProvider: (Any) -> List<JsonScannedItem>,
                   modeProvider: (Any) -> EJsonBatchMode,
                   typeProvider: (Any) -> EJsonDocType,
                   directionProvider: (Any) -> EJsonBatchDirection,
                   timestampProvider: (Any) -> DateTimeCalendar,
                deviceId: String,
                appVersion: String
    ) : this(
            data = batches.map {
                    // The Settings arguments are positional, so their order must match the
                    // Settings fields. Every batch gets the fixed doctype value 50, whatever its
                    // provider results.
                    val settings = Settings(
                            nameProvider.invoke(it),
                            50,
                            docCodeProvider.invoke(it),
                            typeProvider.invoke(it),
                            modeProvider.invoke(it),
                            directionProvider.invoke(it),
                            timestampProvider.invoke(it)
                    )
                // Items are read after all settings providers have run for the same batch.
                val items = itemsProvider.invoke(it)
                Data(
                        settings,
                        items
                )
            },
            deviceId = deviceId,
            appVersion = appVersion
    )

    data class Data(
                       @SerializedName("settings")
                       val settings: Settings,
                       @SerializedName("items")
                       val items: List<JsonScannedItem>
    )

    /**
     * The mode is serialized under "typ" and the doc type under "type", so swapping these two
     * fields would change the JSON.
     */
    data class Settings(
                           @SerializedName("batch_name")
                           val batchName: String,
                           @SerializedName("dok")
                           val doctype: Int,
                           @SerializedName("pcd")
                           val docCode: String,
                           @SerializedName("type")
                           val type: EJsonDocType,
                           @SerializedName("typ")
                           val mode: EJsonBatchMode,
                           @SerializedName("direction")
                           val direction: EJsonBatchDirection,
                           @SerializedName("timestamp")
                           val timestamp: DateTimeCalendar
    )
}
