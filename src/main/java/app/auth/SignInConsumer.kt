/*
 * Maps an Amplify sign-in result to a ResultStatus and resumes a suspended coroutine with it. A
 * complete sign-in gives Success. An incomplete one gives Confirmation for the custom-challenge,
 * new-password or SMS MFA steps, and Success for DONE. Any other step resumes nothing.
 */
package app.auth

import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.auth.result.step.AuthSignInStep
import com.amplifyframework.core.Consumer
import com.alrovex.client.domain.model.ResultStatus
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class SignInConsumer(
    private val continuation: CancellableContinuation<ResultStatus>,
): Consumer<AuthSignInResult> {

    override fun accept(result: AuthSignInResult) {
        // An incomplete result still reaches Success when its next step reports DONE.
        if(!result.isSignInComplete) {
            when(result.nextStep.signInStep) {
                AuthSignInStep.CONFIRM_SIGN_IN_WITH_CUSTOM_CHALLENGE,
                AuthSignInStep.CONFIRM_SIGN_IN_WITH_NEW_PASSWORD,
                AuthSignInStep.CONFIRM_SIGN_IN_WITH_SMS_MFA_CODE -> {
                    continuation.resume(ResultStatus.Confirmation)

                } AuthSignInStep.DONE -> {
                    continuation.resume(ResultStatus.Success)
                } else -> {}

            }

        } else {
            continuation.resume(ResultStatus.Success)
        }
    }
}
