/*
 * Reacts to a failed reset outcome. It first moves the view model's state flow to the submitting
 * state, then maps the failure reason to a title and message string resource pair and shows them
 * through the view model's dialog. Reasons outside the five handled kinds show nothing.
 */
package app.auth.forgotpassword

import app.auth.forgotpassword.ForgotPasswordState.SubmittingState
import app.model2.Outcome
import com.alrovex.client.R
import com.alrovex.client.domain.model.AuthErrorKind
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the error message for a failed password reset.
 *
 * @property viewModel Access to view-specific data.
 * @property error Failure outcome to handle.
 */
internal class OnFailureContinuation(private val viewModel: ForgotPasswordViewModel, private val error: Outcome.Failure) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Compare-and-set loop: it re-reads the current value until the swap succeeds, so a write
        // from elsewhere between the read and the set only causes a retry.
        var oldState: ForgotPasswordState
        do {
            oldState = viewModel.stateFlow.value
        } while (!viewModel.stateFlow.compareAndSet(oldState, SubmittingState))

        // The else branch covers any other reason, which leaves only the state change.
        when (error.reason) {
            AuthErrorKind.WrongConfirmationCode -> {
                viewModel.showDialog(
                    titleId = R.string.error_registration_title_wrong_confirmation_code,
                    messageId = R.string.error_registration_body_wrong_confirmation_code,
                )
            }

            AuthErrorKind.PasswordPolicy -> {
                viewModel.showDialog(R.string.error_title_too_weak_password, R.string.error_body_too_weak_password)
            }

            AuthErrorKind.UserNotFound -> {
                viewModel.showDialog(R.string.error_title_user_not_found, R.string.error_body_user_not_found)
            }

            AuthErrorKind.LimitExceeded -> {
                viewModel.showDialog(R.string.error_title_limit_exceeded, R.string.error_body_limit_exceeded)
            }

            AuthErrorKind.Unknown -> {
                viewModel.showDialog(R.string.error_title_something_went_wrong, R.string.error_body_something_went_wrong)
            }

            else -> {}
        }
    }
}
