package extensions

import android.content.Context
import sk.seldanex.sklad.model.Warehouse

/** The warehouse as lists and titles show it ("3 - Main store"); "Unknown" when there is none. */
@JvmName("format")
fun warehouseName(warehouse: Warehouse?, context: Context): String =
    warehouse?.getLabel() ?: context.getString(android.R.string.unknownName)
