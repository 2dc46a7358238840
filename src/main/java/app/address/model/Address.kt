/*
 * A stored address with its id and its resolved country.
 */
package app.address.model

data class Address(
    val id: Long,
    val isPrimary: Boolean,
    val firstName: String,
    val lastName: String,
    val address: String,
    val postcode: String,
    val country: AddressCountry,
    val city: String,
) {
    /**
     * Declared in the body, so it is left out of equals and hashCode; "A" and "" gives "A ".
     */
    val fullName: String = "${firstName} ${lastName}"
}
