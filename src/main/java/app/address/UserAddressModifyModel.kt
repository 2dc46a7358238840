/*
 * Holds address form values; blank strings and a null countryId are the unfilled defaults.
 */
package app.address

data class UserAddressModifyModel(
    val firstName: String = "",
    val lastName: String = "",
    val address: String = "",
    val postalCode: String = "",
    val city: String = "",
    val countryId: Long? = null,
    val isPrimary: Boolean = false
)
