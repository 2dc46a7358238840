package app.auth.forgotpassword

import app.auth.forgotpassword.ForgotPasswordState.EditingState
import app.auth.forgotpassword.ForgotPasswordState.ErrorState
import app.auth.forgotpassword.ForgotPasswordState.IdleState
import app.auth.forgotpassword.ForgotPasswordState.SubmittingState
import kotlinx.coroutines.CoroutineScope

// Continuations.

/**
 * Updates the state of [viewModel] after the login was changed.
 *
 * @property viewModel Access to screen-specific data.
 * @property login Login name entered.
 */
internal class OnLoginChangedContinuation(
        private val viewModel: ForgotPasswordViewModel,
        private val login: String
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // SuccessState falls to the else branch, so edits after success change nothing. The loops
        // below reread the state, so a change made since this read is overwritten.
        when (viewModel.stateFlow.value) {
            // The first edit changes state to EDITING.
            IdleState -> {
                // An empty login keeps IdleState, so clearing an empty field does nothing.
                if (login.isNotEmpty()) {
                    var oldState: ForgotPasswordState
                    do {
                        oldState = viewModel.stateFlow.value
                    } while (!viewModel.stateFlow.compareAndSet(oldState, EditingState))
                }
            }

            // Just revalidates on further edits.
            ErrorState -> {
                viewModel.validateLogin(login)
            }

            // Also revalidates.
            SubmittingState -> {
                viewModel.validateLogin(login)
            }

            // If the last character was removed, reset to IDLE state.
            EditingState -> {
                // Non-empty edits keep EditingState; only clearing the field returns to IdleState.
                if (login.isEmpty()) {
                    var oldState: ForgotPasswordState
                    do {
                        oldState = viewModel.stateFlow.value
                    } while (!viewModel.stateFlow.compareAndSet(oldState, IdleState))
                }
            }

            // No action needed.
            else -> {}
        }
    }
}
