package app.auth.forgotpassword

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Reacts to a changed password by updating the view state of [viewModel].
 */
internal class OnPasswordChangedCollector(
    private val viewModel: SetNewPasswordViewModel,
    private val newPassword: String,
) {
    /**
     * The state is read once, so at most one transition or validation runs per password change,
     * based on that snapshot.
     */
    public suspend fun CoroutineScope.invokeSuspend() {
        val value = viewModel.viewState.value
        // States not listed here fall through without any effect.
        when {
            value == Destination.PasswordDestination -> {
                // A non-empty password moves on to the done state
                if (newPassword.length > 0) {
                    viewModel.viewState.update { Destination.DoneDestination }
                }
            }

            // The Sms, Email and Phone states only revalidate and never change the destination.
            value == Destination.SmsDestination -> {
                // Track password validation state
                SetNewPasswordViewModel.updatePasswordValidation(
                    viewModel,
                    newPassword,
                )
            }

            value == Destination.EmailDestination -> {
                // Track password validation state
                SetNewPasswordViewModel.updatePasswordValidation(
                    viewModel,
                    newPassword,
                )
            }

            value == Destination.PhoneDestination -> {
                // Track password validation state
                SetNewPasswordViewModel.updatePasswordValidation(
                    viewModel,
                    newPassword,
                )
            }

            // Together with the Password branch, this toggles on emptiness: clearing returns to
            // Password, and typing again moves back to Done.
            value == Destination.DoneDestination -> {
                // Only navigate to PasswordDestination if user has cleared the password field
                if (newPassword.length == 0) {
                    viewModel.viewState.update { Destination.PasswordDestination }
                }
            }
        }
    }
}
