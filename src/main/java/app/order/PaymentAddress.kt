/*
 * Billing address in which only the name parts and the company may be absent.
 */
package app.order

data class PaymentAddress(
    val firstName: String?,
    val lastName: String?,
    val fullName: String?,
    val companyName: String?,
    val address: String,
    val city: String,
    val postcode: String,
    val country: String
)
