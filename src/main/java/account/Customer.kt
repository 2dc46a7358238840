package account

import user.Country2
import java.time.LocalDate

/**
 * The signed-in user's details. Only dateOfBirth and cardId may be missing.
 */
data class Customer(
    val id: Long,
    val uuid: String,
    val firstName: String,
    val lastName: String,
    val cardId: String?,
    val email: String,
    val phone: String,
    val pointsTotal: Int,
    val dateOfBirth: LocalDate?,
    val country: Country2,
)
