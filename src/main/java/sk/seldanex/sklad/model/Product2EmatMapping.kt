/*
 * Stores one row per mat and emat pair in the product2emat table, with both columns indexed for
 * lookup in either direction. There is no id column, and two mappings are equal when both values
 * match.
 */
package sk.seldanex.sklad.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "product2emat")
data class Product2EmatMapping(
        @field:DatabaseField(columnName = "mat", index = true) var mat: String,
        @field:DatabaseField(columnName = "emat", index = true) var emat: String
) {
    /**
     * ORMLite builds rows through this empty constructor and then fills both fields.
     */
    constructor() : this("", "")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Product2EmatMapping) return false

        if (mat != other.mat) return false
        if (emat != other.emat) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mat.hashCode()
        result = 31 * result + emat.hashCode()
        return result
    }
}
