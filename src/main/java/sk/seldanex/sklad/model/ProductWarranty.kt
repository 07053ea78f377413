/*
 * ORMLite row of warranty that gives a product's warranty period as separate years, months and
 * days, keyed by an indexed productId.
 */
package sk.seldanex.sklad.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import java.io.Serializable

@DatabaseTable(tableName = "warranty")
data class ProductWarranty(
    @DatabaseField(columnName = "product_id", index = true)
    var productId: String,

    @DatabaseField(columnName = "years")
    var years: Int,

    @DatabaseField(columnName = "months")
    var months: Int,

    @DatabaseField(columnName = "days")
    var days: Int
) : Serializable {

    /**
     * No-argument constructor for ORMLite, with a zero period.
     */
    constructor() : this("", 0, 0, 0)
}
