/*
 * Edit data for an existing address; countryId may be null, unlike when adding.
 */
package app.address.model

data class UpdateAddressModel(
    val id: Long,
    val isPrimary: Boolean,
    val firstName: String,
    val lastName: String,
    val address: String,
    val postal: String,
    val countryId: Long?,
    val city: String,
)
