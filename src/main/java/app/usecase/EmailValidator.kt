package app.usecase

import android.util.Patterns

/**
 * Tells whether the input is an e-mail address.
 */
class EmailValidator {
    operator fun invoke(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
