package app.model2

/**
 * Details collected at sign-up; only the phone number may be null.
 */
data class SignUpAttributes(
    val phoneNumber: String?,
    val email: String,
    val locale: String,
    val name: String,
    val givenName: String,
    val familyName: String
)
