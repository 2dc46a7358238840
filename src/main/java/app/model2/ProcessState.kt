package app.model2

import com.alrovex.client.domain.model.AuthErrorKind

/**
 * Either Empty or an Error carrying the auth error kind.
 */
sealed class ProcessState {
    object Empty : ProcessState()
    data class Error(val reason: AuthErrorKind) : ProcessState()
}
