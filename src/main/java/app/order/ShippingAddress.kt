/*
 * Holds a shipping destination; the name and company fields may be null and the rest are required.
 */
package app.order

data class ShippingAddress(
    val firstName: String?,
    val lastName: String?,
    val fullName: String?,
    val companyName: String?,
    val method: String,
    val address: String,
    val city: String,
    val postcode: String,
    val country: String
)
