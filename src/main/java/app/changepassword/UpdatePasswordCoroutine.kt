/*
 * Runs one password change against the auth service and writes the outcome into the view model's
 * state flow. It first sets loading and clears any earlier error, then sends the old and new
 * passwords from the form it was built with. An Empty result marks success, NotAuthorized flags
 * the old-password field, PasswordPolicy flags the new-password field, and any other reason
 * becomes a screen-level error. Each of these branches also clears isLoading.
 */
package app.changepassword

import app.model2.ProcessState
import validation.Validated
import validation.ValidationError
import com.alrovex.client.domain.model.AuthErrorKind
import com.alrovex.client.menu.ui.accountsettings.changepassword.ChangePasswordViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber

class UpdatePasswordCoroutine(private val viewModel: ChangePasswordViewModel, private val passwordForm: ChangePasswordFormState) {
    suspend fun updatePassword() {
        // The previous error is cleared here so a stale message is not shown while the new request
        // runs.
        viewModel.mutableState.update { value ->
            value.copy(isLoading = true, error = null)
        }
        // The passwords come from the form passed to the constructor, not from the state flow, so
        // later edits to the form do not affect this request.
        val updateResult = viewModel.authServiceHolder.authService.changePassword(passwordForm.oldPassword.value, passwordForm.newPassword.value)
        Timber.d("Update password result: $updateResult")
        when (updateResult) {
            is ProcessState.Empty -> {
                viewModel.mutableState.update { value ->
                    value.copy(isLoading = false, isSuccess = true)
                }
            }
            is ProcessState.Error -> {
                when (val reason = updateResult.reason) {
                    // Only the old-password field's validation state is replaced; its typed value
                    // and the other fields stay as they are in the current state.
                    AuthErrorKind.NotAuthorized -> {
                        viewModel.mutableState.update { value ->
                            value.copy(
                                isLoading = false,
                                formState = value.formState.copy(
                                    oldPassword = value.formState.oldPassword.copy(
                                        state = Validated.ValidationState.Invalid(ValidationError.Detailed.Missing)
                                    )
                                )
                            )
                        }
                    }
                    // A rejected new password is shown on that field instead of as a screen error.
                    AuthErrorKind.PasswordPolicy -> {
                        viewModel.mutableState.update { value ->
                            value.copy(
                                isLoading = false,
                                formState = value.formState.copy(
                                    newPassword = value.formState.newPassword.copy(
                                        state = Validated.ValidationState.Invalid(ValidationError.Detailed.Missing)
                                    )
                                )
                            )
                        }
                    }
                    else -> {
                        // Unmatched reasons are shown as a screen-level error that carries the
                        // reason.
                        viewModel.mutableState.update { value ->
                            value.copy(
                                isLoading = false,
                                error = ChangePasswordError(reason)
                            )
                        }
                    }
                }
            }
        }
    }
}
