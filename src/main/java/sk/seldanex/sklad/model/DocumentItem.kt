/*
 * A document line item, stored by ORMLite in the document_items table and also rebuilt by hand
 * from a RowCursor using the same column names. Three secondary constructors feed one private
 * primary constructor: a no-argument one for ORMLite, one that derives the amount from a total and
 * a subtracted quantity, and one that reads each column. Warehouse places are written to a single
 * column through PlacesPersister. id and documentId sit outside the primary constructor, so
 * data-class equals, hashCode and copy ignore them.
 */
package sk.seldanex.sklad.model

import app.database.RowCursor
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import sk.seldanex.sklad.database.persisters.PlacesPersister
import sk.seldanex.sklad.model.enums.EBatchDirection

@DatabaseTable(tableName = DocumentItem.TABLE)
data class DocumentItem private constructor(
	@DatabaseField(columnName = COL_PC)
	var pc: Int = -1,
	@DatabaseField(columnName = COL_PRODUCT_CODE, index = true)
	var productCode: String,
	@DatabaseField(columnName = COL_UNIT)
	var unit: String = "ks",
	@DatabaseField(columnName = COL_LOT)
	var lot: String = "",
	@DatabaseField(columnName = COL_AMOUNT)
	var amount: Double = -1.0,
	@DatabaseField(columnName = COL_OFFSET)
	var amountOffset: Double = 0.0,
	@DatabaseField(columnName = COL_WAREHOUSE)
	var warehouse: Int = -1,
	@DatabaseField(columnName = COL_PLACE, persisterClass = PlacesPersister::class)
	var warehousePlace: Array<String>,
	val directions: List<EBatchDirection> = emptyList(),
	@DatabaseField(columnName = COL_NOTE)
	var note: String? = null
) {
    /**
     * ORMLite uses this empty instance and then sets the annotated fields, so these defaults stay
     * only for columns it does not fill.
     */
    constructor(): this(productCode = "", unit = "ks", lot = "", amount = -1.0, warehousePlace = arrayOf())

	/**
	 * Not annotated, so it is never persisted and stays null until assigned.
	 */
	var product: Product? = null

    @DatabaseField(generatedId = true, columnName = COL_ID)
    var id = -1L

    @DatabaseField(columnName = COL_DOCUMENT_ID, index = true)
    var documentId = -1L

	/**
	 * Example: total 10.0 and subtracted 3.5 give amount 6.5, while amountOffset keeps its 0.0
	 * default.
	 */
	constructor(
		pc: Int,
		productCode: String,
		total: Double,
		subtracted: Double,
		unit: String,
		lot: String,
		directions: List<EBatchDirection>,
		warehouse: Int,
		warehousePlace: Array<String>,
		note: String?
	) : this(
		pc = pc,
		productCode = productCode,
		unit = unit,
		lot = lot,
		amount = total - subtracted,
		warehouse = warehouse,
		warehousePlace = warehousePlace,
		directions = directions,
		note = note
	)

	/**
	 * directions has no column, so it stays empty here, and an empty stored note is turned back
	 * into null.
	 */
	constructor(cursor: RowCursor) : this(
		pc = cursor.getInt(COL_PC),
		productCode = cursor.getString(COL_PRODUCT_CODE),
		unit = cursor.getString(COL_UNIT),
		lot = cursor.getString(COL_LOT),
		amount = cursor.getDouble(COL_AMOUNT),
		amountOffset = cursor.getDouble(COL_OFFSET),
		warehouse = cursor.getInt(COL_WAREHOUSE),
		warehousePlace = PlacesPersister.getSingleton().getMyFieldClassFromJson(cursor.getString(COL_PLACE)),
		note = cursor.getString(COL_NOTE).takeIf { it.isNotEmpty() }
	) {
		this.id = cursor.getLong(COL_ID)
		this.documentId = cursor.getLong(COL_DOCUMENT_ID)
	}

	companion object {
		const val TABLE = "document_items"

		const val COL_ID = "document_item_id"
		const val COL_DOCUMENT_ID = "document_id"
		const val COL_PC = "pc"
		const val COL_PRODUCT_CODE = "product_code"

		const val COL_UNIT = "unit"
		const val COL_LOT = "lot"
		const val COL_NOTE = "note"
		const val COL_AMOUNT = "amount"
		const val COL_OFFSET = "offset"
		const val COL_WAREHOUSE = "warehouse"
		const val COL_PLACE = "place"
	}
}
