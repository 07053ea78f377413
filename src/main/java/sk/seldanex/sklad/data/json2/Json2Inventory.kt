/*
 * Maps one warehouse inventory record from JSON through Gson: its date, warehouse id and status,
 * plus intake and outtake document numbers and UFIDs, any of which may be null.
 */
package sk.seldanex.sklad.data.json2

import com.google.gson.annotations.SerializedName
import app.date.DateCalendar
import sk.seldanex.sklad.data.json2.enums.EJson2InventoryStatus

data class Json2Inventory(
    @SerializedName("date")
    val date: DateCalendar,
    @SerializedName("id_warehouse")
    val warehouseId: Int,
    @SerializedName("status")
    val status: EJson2InventoryStatus,
    @SerializedName("in_doc")
    val intakeDocNumber: Long?,
    @SerializedName("out_doc")
    val outtakeDocNumber: Long?,
    @SerializedName("in_ufid")
    val intakeUFID: String?,
    @SerializedName("out_ufid")
    val outtakeUFID: String?
)
