package sk.seldanex.sklad.data.json

import u4.c_2

data class JsonItemPrice(
    @c_2("base")
    private val base: Double,
) {

    companion object {

        /**
         * Shared instance with a zero base. base is private to this class.
         */
        val EMPTY = JsonItemPrice(0.0)
    }
}
