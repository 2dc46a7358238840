package app.customer

import user.Country2
import java.net.URL
import java.time.LocalDate

/**
 * A customer as the sample fixtures build it (SampleCustomerFactory): ids, name, picture, contact
 * details, date of birth and country.
 */
data class Customer(
    val customerId: Long,
    val customerUid: String,
    val name: String,
    val surname: String,
    val profileImage: URL,
    val email: String,
    val phone: String,
    val phoneCode: Int,
    val dateOfBirth: LocalDate,
    val country: Country2,
)
