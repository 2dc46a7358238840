package app.model2

import com.alrovex.client.domain.model.AuthErrorKind

/**
 * Closed set of auth results: nothing, a confirmation sent to an address, or a failure with its
 * kind.
 */
sealed class Outcome {

    object Empty: Outcome()
    data class Confirmation(val confirmationDeliveryAddress: String): Outcome()
    data class Failure(val reason: AuthErrorKind): Outcome()

}
