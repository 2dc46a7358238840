/*
 * Models an operation as idle, finished, or failed with an auth error kind.
 */
package app.model2

import com.alrovex.client.domain.model.AuthErrorKind

sealed class OperationState {
    object Idle : OperationState()
    object Done : OperationState()
    data class Failure(val reason: AuthErrorKind) : OperationState()
}
