package app.model2

import com.alrovex.client.domain.model.AuthErrorKind

/**
 * Either Empty or a Failure carrying the auth error kind.
 */
sealed class ProcessState {
    object Empty : ProcessState()
    data class Failure(val reason: AuthErrorKind) : ProcessState()
}
