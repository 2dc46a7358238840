package account

/**
 * What a user signs in with: an e-mail address or a phone number in E.164 form.
 */
sealed class LoginCredentials {
    data class Email(val email: String) : LoginCredentials()

    data class Phone(val phone: String) : LoginCredentials()
}
