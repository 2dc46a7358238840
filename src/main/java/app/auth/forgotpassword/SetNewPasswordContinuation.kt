/*
 * Runs the set-new-password submission as an extension of SetNewPasswordViewModel. It checks the
 * password length, calls the reset service with the password and confirmation code, and reports
 * the result through viewState plus a dialog or alert. A reset that returns Outcome.Empty is
 * followed by a login with the same login and password. The dismiss flag then decides whether done
 * or back is called or an alert is shown.
 */
package app.auth.forgotpassword

import com.alrovex.client.R
import com.alrovex.client.domain.model.AuthErrorKind
import com.alrovex.client.domain.model.ResultStatus
import app.model2.Outcome
import app.usecase.LoginUseCase

internal suspend fun SetNewPasswordViewModel.setNewPassword(
    dismiss: Boolean,
    done: () -> Unit,
    back: () -> Unit,
) {
    // A password that fails isLongEnough never reaches the service; viewState becomes
    // PhoneDestination and the function ends.
    if (!passwordPolicy.isLongEnough(password)) {
        viewState.value = Destination.PhoneDestination
        return
    }
    viewState.value = Destination.SmsDestination
    // Submitting stays set until the service answers; both outcomes reset it to ready.
    val outcome = resetUseCase.authService.resetPassword(password, confirmationCode)
    when (outcome) {
        Outcome.Empty -> {
            val loginResult = loginUseCase(LoginUseCase.Input(login, password))
            viewState.value = Destination.DoneDestination
            when (loginResult) {
                ResultStatus.Success -> {
                    // Without dismiss, a successful login shows an alert whose action calls finish
                    // on the value the alert passes in.
                    if (dismiss) done() else showAlert { it.finish() }
                }
                else -> {
                    // A failed login calls back only when dismiss is set; otherwise nothing more
                    // happens.
                    if (dismiss) back()
                }
            }
        }
        is Outcome.Failure -> {
            viewState.value = Destination.DoneDestination
            val title: Int
            val description: Int
            // Each known reason picks a title and body pair; for example, LimitExceeded gives the
            // limit-exceeded strings. Both vals must be assigned on every path that reaches
            // showDialog.
            if (outcome.reason == AuthErrorKind.WrongConfirmationCode) {
                title = R.string.error_registration_title_wrong_confirmation_code
                description = R.string.error_registration_body_wrong_confirmation_code
            } else if (outcome.reason == AuthErrorKind.PasswordPolicy) {
                title = R.string.error_title_too_weak_password
                description = R.string.error_body_too_weak_password
            } else if (outcome.reason == AuthErrorKind.UserNotFound) {
                title = R.string.error_title_user_not_found
                description = R.string.error_body_user_not_found
            } else if (outcome.reason == AuthErrorKind.LimitExceeded) {
                title = R.string.error_title_limit_exceeded
                description = R.string.error_body_limit_exceeded
            } else if (outcome.reason == AuthErrorKind.Unknown) {
                title = R.string.error_title_something_went_wrong
                description = R.string.error_body_something_went_wrong
            } else {
                // Unmapped reasons show no error; the state is already back to ready.
                return
            }
            showDialog(title, description)
        }

        else -> {}
    }
}
