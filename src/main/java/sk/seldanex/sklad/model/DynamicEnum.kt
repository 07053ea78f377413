package sk.seldanex.sklad.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "enums")
data class DynamicEnum (
    /** Identifier of the enum within the enum group */
    @DatabaseField(columnName = "identifier")
    var identifier: String,
    /** Value of the enum of the given identifier */
    @DatabaseField(columnName = "value")
    var value: String,
    @DatabaseField(columnName = "description")
    var description: String?
) {
    /**
     * ORMLite builds rows through a no-argument constructor, then fills the annotated fields.
     */
    constructor() : this("", "", null)
}
