/*
 * Holds a product's mat and name, both of which may be null.
 */
package sk.seldanex.sklad.model.lists

data class AdapterItemProduct(val mat: String?, val name: String?) {
    /**
     * Null parts print as empty, so a null mat with "Bolt" gives " - Bolt".
     */
    override fun toString() = "${mat ?: ""} - ${name ?: ""}"
}
