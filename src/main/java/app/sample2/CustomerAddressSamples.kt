/*
 * Builds sample Address values: one factory gives every field a default, with a random id and
 * primary flag, and a list helper calls it three times with different overrides.
 */
package app.sample2

import app.address.model.Address
import app.address.model.AddressCountry
import kotlin.random.Random

object CustomerAddressSamples {
    /**
     * Calls that omit id or isPrimary draw fresh random values, so two default addresses differ
     * there.
     */
    fun createCustomerAddress(
        id: Long = Random.nextLong(),
        isPrimary: Boolean = Random.nextBoolean(),
        firstName: String = "Jan",
        lastName: String = "Kowalski",
        address: String = "Sample Street 5",
        city: String = "Copenhageb",
        postcode: String = "2400",
        country: AddressCountry = AddressCountry(170, "Poland", "PL")
    ) = Address(
        id = id,
        isPrimary = isPrimary,
        firstName = firstName,
        lastName = lastName,
        address = address,
        postcode = postcode,
        country = country,
        city = city
    )

    /**
     * Only the first is primary; the second keeps every other default, the third changes street,
     * city and postcode but keeps the default country.
     */
    fun sampleAddresses() = listOf(
        createCustomerAddress(
            isPrimary = true,
            address = "Popular 20",
            city = "Holstebro",
            postcode = "8973",
            country = AddressCountry(57, "Denmark", "DK")
        ),
        createCustomerAddress(
            isPrimary = false
        ),
        createCustomerAddress(
            isPrimary = false,
            address = "New world 3",
            city = "Warsaw",
            postcode = "6263"
        )

    )
}
