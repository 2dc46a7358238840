package auth.confirmation

import app.base.BaseViewModel
import app.navigation3.NavigationController
import app.usecase.AuthLogoutUseCase
import app.usecase.LoginUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Navigation calls are delegated to the injected controller.
 */
internal class ConfirmationViewModel (
    private val selectedLogin: String,
    private val selectedPassword: String,
    private val logoutUseCase: AuthLogoutUseCase,
    private val loginUseCase: LoginUseCase,
    private val navigator: NavigationController
) : BaseViewModel(), NavigationController by navigator {
    /**
     * Starts empty. It is exposed read-only, so only this view model changes the code.
     */
    private val _otp = MutableStateFlow("")
    val otp: StateFlow<String> = _otp.asStateFlow()

    private val _uiState = MutableStateFlow<ConfirmationUiState>(ConfirmationUiState.IdleState)
    val uiState: StateFlow<ConfirmationUiState> = _uiState.asStateFlow()

    /**
     * Sealed, so a when over these states is exhaustive without an else branch.
     */
    sealed class ConfirmationUiState {
        object IdleState: ConfirmationUiState()
        object SubmittingState: ConfirmationUiState()
    }

    interface ConfirmationEvents
}
