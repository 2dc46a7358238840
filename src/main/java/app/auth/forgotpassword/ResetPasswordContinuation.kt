/*
 * Submits a password reset for the view model's login and routes the result. The state flow is
 * swapped to success before the request is sent. An empty outcome ends the flow, a confirmation
 * passes the login and delivery address on to the view model's login step, and a failure is handed
 * to OnFailureContinuation in a new coroutine on the view model's scope.
 */
package app.auth.forgotpassword

import androidx.lifecycle.viewModelScope
import app.auth.forgotpassword.ForgotPasswordState.SuccessState
import app.model2.Outcome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Requests a password reset for the entered login.
 *
 * @property viewModel Access to screen-specific data.
 * @property rememberMe Whether [onSuccess] is called instead of navigating to the success screen.
 * @property onSuccess Called after a successful reset when [rememberMe] is set.
 */
internal class ResetPasswordContinuation(
        private val viewModel: ForgotPasswordViewModel,
        private val rememberMe: Boolean,
        private val onSuccess: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The login is checked as typed first; if that fails but the form with non-phone
        // characters stripped passes passwordPolicy.isValid, that stripped form is sent instead,
        // otherwise only validation runs and nothing is requested.
        val outcome = if (viewModel.loginUseCase(viewModel.login)) {
            var oldState: ForgotPasswordState
            do {
                oldState = viewModel.stateFlow.value
            } while (!viewModel.stateFlow.compareAndSet(oldState, SuccessState))
            viewModel.resetUseCase.authService.requestReset(viewModel.login)
        } else if (viewModel.passwordPolicy.isValid(viewModel.emailValidator.stripNonPhoneChars(viewModel.login))) {
            var oldState: ForgotPasswordState
            do {
                oldState = viewModel.stateFlow.value
            } while (!viewModel.stateFlow.compareAndSet(oldState, SuccessState))
            viewModel.resetUseCase.authService.requestReset(viewModel.emailValidator.stripNonPhoneChars(viewModel.login))
        } else {
            viewModel.validateLogin(viewModel.login)
            return
        }

        when (outcome) {
            Outcome.Empty -> {
                // With rememberMe set the caller's callback runs; otherwise the view model
                // navigates back.
                if (rememberMe) {
                    onSuccess()
                } else {
                    viewModel.navigateBack()
                }
            }

            is Outcome.Confirmation -> {
                viewModel.performLogin(viewModel.login, outcome.confirmationDeliveryAddress)
            }

            is Outcome.Failure -> {
                viewModel.viewModelScope.launch(block = OnFailureContinuation(viewModel, outcome))
            }

            else -> {}
        }
    }
}
