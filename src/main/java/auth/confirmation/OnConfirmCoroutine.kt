/*
 * Confirms a sign-up with the entered one-time code, then logs in with the stored login and
 * password. On success it either calls onSuccess or navigates back. The UI shows the submitting
 * state during the confirm call. On a confirmation failure it shows an error dialog and clears the
 * code.
 */
package auth.confirmation

import app.model2.OperationState
import app.usecase.LoginUseCase
import auth.confirmation.ConfirmationViewModel.ConfirmationUiState
import com.alrovex.client.domain.model.ResultStatus
import com.alrovex.client.R

internal suspend fun ConfirmationViewModel.onConfirmCoroutine(
    closeOnSuccess: Boolean,
    onSuccess: () -> Unit,
) {
    _uiState.emit(ConfirmationUiState.SubmittingState)
    // Login and code are read here, so the confirm call uses the values present when submission
    // began.
    val currentLogin = selectedLogin
    val currentOtpCode = this.otpState.value

    val confirmationResult = logoutUseCase.authService.confirmSignUp(
        currentLogin,
        currentOtpCode
    )

    // Only Done goes on to login. A login result other than Success leaves the screen idle, with
    // no navigation and no dialog.
    if (confirmationResult == OperationState.Done) {
        val loginResult = loginUseCase(
            LoginUseCase.Input(selectedLogin, selectedPassword)
        )

        _uiState.emit(ConfirmationUiState.IdleState)

        if (loginResult == ResultStatus.Success) {
            if (closeOnSuccess) {
                onSuccess()
            } else {
                navigateBack()
            }
        }
    } else if (confirmationResult is OperationState.Failure) {
        _uiState.emit(ConfirmationUiState.IdleState)
        showDialog(
            titleId = R.string.error_registration_title_wrong_confirmation_code,
            messageId = R.string.error_registration_body_wrong_confirmation_code
        )

        // flush previous OTP code
        otpState.emit("")
    }
}
