/*
 * Maps one storage place in warehouse_places. Each place is tied to a warehouse by its number and
 * to a user, with both columns indexed, and the class is Serializable.
 */
package sk.seldanex.sklad.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

@DatabaseTable(tableName = "warehouse_places")
data class WarehousePlace(
    @DatabaseField(columnName = "id", generatedId = true) var entityId: Long = -1,
    @DatabaseField(columnName = "place_id", index = true) var id: String,
    @DatabaseField(columnName = "warehouse_id", index = true)
    var warehouseId: Int,
    @DatabaseField(columnName = "place_name") var name: String,
    @DatabaseField(columnName = "user", index = true) var user: String
) : Serializable {
    /**
     * ORMLite needs this no-arg constructor; entityId keeps its default of -1 until the generated
     * id is assigned.
     */
    constructor() : this(id = "", warehouseId = -1, name = "", user = "")
}
