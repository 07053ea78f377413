package sk.seldanex.sklad.data.json

import u4.c_2

/**
 * All properties are mutable, and only description, read from "desc", may be null.
 */
data class JsonDynamicEnum(
    @c_2("enumId")
    var identifier: String,
    @c_2("value")
    var value: String,
    @c_2("desc")
    var description: String?,
)
