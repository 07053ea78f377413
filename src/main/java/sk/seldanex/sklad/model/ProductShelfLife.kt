/*
 * ORMLite row of shelflife that gives a product's shelf life as separate years, months and days,
 * switched by enabled; it declares no id column.
 */
package sk.seldanex.sklad.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import java.io.Serializable

@DatabaseTable(tableName = "shelflife")
data class ProductShelfLife(
    @DatabaseField(columnName = "product_id", index = true)
    var productId: String,

    @DatabaseField(columnName = "enabled")
    var enabled: Boolean,

    @DatabaseField(columnName = "years")
    var years: Int,

    @DatabaseField(columnName = "months")
    var months: Int,

    @DatabaseField(columnName = "days")
    var days: Int
) : Serializable {

    /**
     * ORMLite's no-argument constructor, which yields a disabled, zero-length period.
     */
    constructor() : this("", false, 0, 0, 0)
}
