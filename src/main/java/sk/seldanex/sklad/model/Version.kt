package sk.seldanex.sklad.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/*
Verion DB table entity class
This uses annotations from ORMLite to actually generate sql expressions for create statements etc.
 */
@DatabaseTable(tableName="version")
data class Version(@DatabaseField(id = true, columnName = "id") var id: String,
                   @DatabaseField(columnName = "version") var version: String) {
    /**
     * ORMLite needs a no-argument constructor; the fields are then filled from the row.
     */
    constructor() : this("-", "-")

}
