package sk.seldanex.sklad.data.json2

import u4.c_2

/**
 * Every field is non-null; id is tagged with the id_warehouse key.
 */
data class Json2Warehouse(
    @c_2("id_warehouse")
    val id: Int,

    @c_2("name")
    val name: String,

    @c_2("wp_active")
    val wpActive: Boolean,
)
