/*
 * Turns Cognito's callback-based authentication into a Boolean for a suspended coroutine. Each
 * callback resumes the same continuation once. A failure is logged and gives false. Success, a
 * challenge, a request for authentication details or an MFA prompt all give true, and none of the
 * prompts is answered. The waiting coroutine therefore learns only whether the call ended in
 * onFailure.
 */
package app.auth

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class MigrationAuthHandler(
    private val continuation: CancellableContinuation<Boolean>,
    private val auth: AwsCognitoAuthService
): AuthenticationHandler {
    override fun authenticationChallenge(continuation: ChallengeContinuation?) {
        auth.logger.d("authenticationChallenge - $continuation")
        // The parameter shadows the field, so this.continuation is needed to reach the coroutine.
        // A second resume on the same continuation throws IllegalStateException, so one instance
        // serves one authentication call.
        this.continuation.resume(true)
    }

    override fun getAuthenticationDetails(authenticationContinuation: AuthenticationContinuation?, userId: String?) {
        auth.logger.d("getAuthenticationDetails $userId - $authenticationContinuation")
        continuation.resume(true)
    }

    override fun getMFACode(continuation: MultiFactorAuthenticationContinuation?) {
        auth.logger.d("getMFACode - $continuation")
        this.continuation.resume(true)
    }

    override fun onFailure(exception: Exception?) {
        auth.logger.e(exception, "Error when migrating user")
        // Only this path yields false, and the exception goes to the log rather than to the
        // caller.
        continuation.resume(false)
    }

    override fun onSuccess(userSession: CognitoUserSession?, newDevice: CognitoDevice?) {
        continuation.resume(true)
    }
}
