/*
 * Logs an Amplify sign-in error through the auth service's logger and resumes the waiting
 * coroutine with Failure, dropping the error's detail.
 */
package app.auth

import com.amplifyframework.auth.AuthException
import com.amplifyframework.core.Consumer
import com.alrovex.client.domain.model.ResultStatus
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class SignInErrorConsumer(
    private val auth: AwsCognitoAuthService,
    private val continuation: CancellableContinuation<ResultStatus>,
): Consumer<AuthException> {

    override fun accept(error: AuthException) {
        auth.logger.e(error, "Error when signing in")
        continuation.resume(ResultStatus.Failure)

    }}
