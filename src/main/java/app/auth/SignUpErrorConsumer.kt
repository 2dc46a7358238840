/*
 * Turns an Amplify sign-up error into OperationState.Failure for a suspended coroutine after
 * logging it. The check is on the error's cause, not the error itself. An InvalidPasswordException
 * from the Cognito SDK becomes PasswordPolicy, and any other cause, including null, becomes
 * Unknown.
 */
package app.auth

import com.amazonaws.services.cognitoidentityprovider.model.InvalidPasswordException
import com.amplifyframework.auth.AuthException
import com.amplifyframework.core.Consumer
import app.model2.OperationState
import com.alrovex.client.domain.model.AuthErrorKind
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class SignUpErrorConsumer(
    private val auth: AwsCognitoAuthService,
    private val continuation: CancellableContinuation<OperationState>
): Consumer<AuthException> {

    override fun accept(error: AuthException) {
        auth.logger.e(error, "Error when signing up")
        when(error.cause) {
            is InvalidPasswordException -> {
                continuation.resume(OperationState.Failure(AuthErrorKind.PasswordPolicy))
            }
            else -> {
                continuation.resume(OperationState.Failure(AuthErrorKind.Unknown))
            }
        }
    }
}
