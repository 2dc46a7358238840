/*
 * Carries the fields needed to create an address, picking the country by its id.
 */
package app.address.model

data class AddAddressModel(
    val isPrimary: Boolean,
    val firstName: String,
    val lastName: String,
    val address: String,
    val postal: String,
    val countryId: Long,
    val city: String,
)
