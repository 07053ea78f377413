/*
 * Maps one row of the warehouses table through ORMLite. A generated entityId serves as the row key
 * and is kept apart from the indexed warehouse number and the indexed owning user.
 */
package sk.seldanex.sklad.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Locale

@DatabaseTable(tableName = "warehouses")
data class Warehouse(
    @DatabaseField(columnName = "entity_id", generatedId = true)
    var entityId: Long,
    @DatabaseField(columnName = "warehouse_id", index = true)
    var id: Int,
    @DatabaseField(columnName = "description")
    var description: String?,
    @DatabaseField(columnName = "readable")
    var readable: Boolean = true,
    @DatabaseField(columnName = "writeable")
    var writeable: Boolean = true,
    @DatabaseField(columnName = "wp_active")
    var wpActive: Boolean,
    @DatabaseField(columnName = "user", index = true)
    var user: String
) {
    /**
     * ORMLite needs this no-arg constructor to build rows before it fills the fields; readable and
     * writeable start false here.
     */
    constructor() : this(-1L, -1, "", false, false, false, "")

    /**
     * A null description prints as empty, so id 3 gives "3 - ".
     */
    fun getLabel() = String.format(Locale.ENGLISH, "%d - %s", id, description ?: "")
}
