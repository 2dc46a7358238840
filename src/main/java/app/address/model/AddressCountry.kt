/*
 * A country's id, display name and two-letter ISO code.
 */
package app.address.model

data class AddressCountry(
    val id: Long,
    val name: String,
    val isoCode2: String
)
