package user

/**
 * The country of a customer as the user details carry it: its id, name and both ISO codes.
 */
data class Country2(
    val id: Long,
    val name: String,
    val isoCode2: String,
    val isoCode3: String,
)
