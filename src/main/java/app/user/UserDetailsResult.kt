package app.user

import account.Customer

/**
 * The user details as the user store holds them: the signed-in customer, or LoggedOut when there
 * is no session.
 */
sealed class UserDetailsResult {
    data class Success(val user: Customer) : UserDetailsResult()

    object LoggedOut : UserDetailsResult()
}
