package app.auth

import com.amplifyframework.auth.result.AuthSignUpResult
import com.amplifyframework.auth.result.step.AuthSignUpStep
import com.amplifyframework.core.Consumer
import app.model2.OperationState
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class SignUpResultConsumer(
    private val auth: AwsCognitoAuthService,
    private val continuation: CancellableContinuation<OperationState>
): Consumer<AuthSignUpResult> {

    /**
     * The result is logged before mapping. A finished sign-up yields Done, while both a pending
     * confirmation step and an incomplete sign-up yield Idle.
     */
    override fun accept(result: AuthSignUpResult) {
        auth.logger.i("SignUp Result : $result")
        if (result.isSignUpComplete) {
            when (result.nextStep.signUpStep) {
                AuthSignUpStep.CONFIRM_SIGN_UP_STEP -> {
                    continuation.resume(OperationState.Idle)
                } AuthSignUpStep.DONE -> {
                continuation.resume(OperationState.Done)
            } else -> {}
            }

        } else {
            continuation.resume(OperationState.Idle)
        }
    }
}
