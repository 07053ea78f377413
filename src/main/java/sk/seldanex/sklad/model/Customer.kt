/*
 * Customer record whose address and identification numbers all default to empty strings, so only
 * customerName must be supplied.
 */
package sk.seldanex.sklad.model

data class Customer(
    val customerName: String,
    val address: CustomerAddress = CustomerAddress(),
    val registrationNumber: String = "",
    val taxId: String = "",
    val vatNumber: String = ""
) {
    data class CustomerAddress(
        val street: String = "",
        val city: String = "",
        val country: String = "",
        val zip: String = ""
    )
}
