/*
 * ORMLite row of product_packages: a named, barcoded package of a product code that holds
 * amountBaseUnits base units.
 */
package sk.seldanex.sklad.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import java.io.Serializable

@DatabaseTable(tableName = "product_packages")
data class ProductPackage(
    @DatabaseField(generatedId = true, columnName = "id")
    var id: Long?,

    @DatabaseField(columnName = "product_code", index = true)
    var productCode: String,

    @DatabaseField(columnName = "barcode")
    var barcode: String,

    @DatabaseField(columnName = "package_name")
    var name: String,

    @DatabaseField(columnName = "base_units")
    var amountBaseUnits: Double,

    @DatabaseField(columnName = "pack_type")
    var packId: Int = 0
) : Serializable {

    /**
     * ORMLite needs this no-argument constructor; the null id lets the database generate it.
     */
    constructor() : this(null, "", "", "", 1.0, 0)

    /**
     * packId defaults to 0, which equals neither constant.
     */
    companion object {
        const val TYPE_KRT = 1
        const val TYPE_PAL = 2
    }
}
