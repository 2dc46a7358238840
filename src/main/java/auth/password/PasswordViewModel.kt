/*
 * Holds the state of the password step for one fixed login and runs the login use case. status
 * starts at Idle. loginClicked moves it to Loading, and only a Failure result moves it on to
 * Error. onPasswordChanged sets it back to Idle whatever its current value. Navigation is
 * delegated to the injected NavigationController, and forgotPassword opens the reset-password
 * route with the same login.
 */
package auth.password

import androidx.lifecycle.viewModelScope
import app.auth.inject.ToResetPasswordDirections
import app.base.BaseViewModel
import app.locale.LocaleDelegate
import app.navigation3.NavigationController
import app.usecase.LoginUseCase
import com.alrovex.client.domain.model.ResultStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PasswordViewModel(
    private val login: String,
    private val loginUseCase: LoginUseCase,
    private val navigator: NavigationController,
    private val localeDelegate: LocaleDelegate,
) : BaseViewModel(),
    NavigationController by navigator,
    LocaleDelegate by localeDelegate {

    /**
     * Only this class writes the state, and the screen reads the read-only status view of it.
     */
    private val mutableStatus = MutableStateFlow<PasswordViewState>(PasswordViewState.Idle)
    val status: StateFlow<PasswordViewState> = mutableStatus.asStateFlow()

    /**
     * On success, onSuccess runs when navigateOnSuccess is true; otherwise the main screen opens
     * and this activity finishes.
     * Success and any result other than Failure leave the status at Loading.
     */
    fun loginClicked(password: String, navigateOnSuccess: Boolean, onSuccess: () -> Unit) {
        viewModelScope.launch {
            mutableStatus.update { PasswordViewState.Loading }
            val loginStatus = loginUseCase(LoginUseCase.Input(login, password))
            if (loginStatus == ResultStatus.Success) {
                if (navigateOnSuccess) {
                    onSuccess()
                } else {
                    navigator.showAlert { it.finish() }
                }
            }

            if (loginStatus == ResultStatus.Failure) {
                mutableStatus.update { PasswordViewState.Error }
            }
        }
    }

    /**
     * Idle is set without checking the current state. If a login is still running, typing clears
     * Loading, and a later Failure still sets Error.
     */
    fun onPasswordChanged() {
        viewModelScope.launch {
            mutableStatus.update { PasswordViewState.Idle }
        }
    }

    fun forgotPassword() {
        viewModelScope.launch {
            // The navigate call runs with the nav controller as receiver and carries the login
            // into the reset-password destination.
            navigator.navController {
                navigate(ToResetPasswordDirections(login))
            }
        }
    }

    interface PasswordViewModelMarker
}
