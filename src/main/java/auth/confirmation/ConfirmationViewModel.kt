/*
 * Holds the confirmation screen's state: the entered one-time code and whether the screen is idle
 * or submitting. Each is exposed as a read-only StateFlow over an internal mutable one, and
 * navigation calls are forwarded to the injected controller through interface delegation.
 */
package auth.confirmation

import app.base.BaseViewModel
import app.navigation3.NavigationController
import app.usecase.AuthLogoutUseCase
import app.usecase.LoginUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ConfirmationViewModel (
    internal val selectedLogin: String,
    internal val selectedPassword: String,
    internal val logoutUseCase: AuthLogoutUseCase,
    internal val loginUseCase: LoginUseCase,
    private val navigator: NavigationController
) : BaseViewModel(), NavigationController by navigator {
    /**
     * Starts empty; code in this module writes otpState, while outside observers see only otp.
     */
    internal val otpState = MutableStateFlow("")
    val otp: StateFlow<String> = otpState.asStateFlow()

    internal val _uiState = MutableStateFlow<ConfirmationUiState>(ConfirmationUiState.IdleState)
    val uiState: StateFlow<ConfirmationUiState> = _uiState.asStateFlow()

    sealed class ConfirmationUiState {
        object IdleState: ConfirmationUiState()
        object SubmittingState: ConfirmationUiState()
    }

    interface ConfirmationEvents
}
