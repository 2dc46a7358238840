/*
 * Keeps the confirmation code typed on the confirm screen. On confirm, it navigates to the
 * set-new-password step with login and that code. Navigation and locale calls are delegated to the
 * injected objects.
 */
package app.auth.forgotpassword

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.auth.inject.ToSetNewPasswordDirections
import app.navigation3.NavigationController
import app.locale.LocaleDelegate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ConfirmForgotPasswordViewModel(
    private val login: String,
    localeDelegate: LocaleDelegate,
    private val navigator: NavigationController
) :
    BaseViewModel(),
    NavigationController by navigator,
    LocaleDelegate by localeDelegate {

    /**
     * Starts empty, so confirming before any input sends an empty code.
     */
    private val confirmationCodeState: MutableStateFlow<String> = MutableStateFlow("")
    val confirmationCodeFlow: StateFlow<String> = confirmationCodeState.asStateFlow()

    // Moves on to entering a new password with the code typed so far.
    fun onConfirm() {
        // The code is read when the coroutine runs, not at the moment onConfirm is called.
        viewModelScope.launch {
            navigator.navController {
                navigate(ToSetNewPasswordDirections(login, confirmationCodeState.value))
            }
        }
    }

    fun onPinCodeChanged(pinCode: String) {
        viewModelScope.launch {
            confirmationCodeState.emit(pinCode)
        }
    }

    interface ViewModelFactoryComponent
}
