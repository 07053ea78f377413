package sk.seldanex.sklad.data.json

import u4.c_2

/**
 * level is read from the "val" key and is Off unless set at construction.
 */
data class JsonZensaZa(
    @c_2("category")
    var category: Int,
    @c_2("val")
    var level: JsonZensaZaLevel = JsonZensaZaLevel.Off,
)
