package app.auth.forgotpassword

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.navigation3.NavigationController
import app.usecase.AuthenticatedSubscriptionService
import app.usecase.LoginUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import password.PasswordLengthRule

/**
 * Last step of the password reset: the new password is sent with the confirmation code, then the
 * user is signed in with it. PasswordDestination: empty field; DoneDestination: ready to submit;
 * PhoneDestination: too weak; SmsDestination: submitting; EmailDestination: error shown.
 */
class SetNewPasswordViewModel(
    internal val login: String,
    internal val confirmationCode: String,
    internal val passwordPolicy: PasswordLengthRule,
    internal val resetUseCase: AuthenticatedSubscriptionService,
    internal val loginUseCase: LoginUseCase,
    private val navigator: NavigationController,
) : BaseViewModel(), NavigationController by navigator {

    internal var password = ""

    internal val viewState = MutableStateFlow<Destination>(Destination.PasswordDestination)
    internal val viewStateFlow: StateFlow<Destination> = viewState.asStateFlow()

    fun onPasswordChanged(newPassword: String) {
        password = newPassword
        viewModelScope.launch {
            with(OnPasswordChangedCollector(this@SetNewPasswordViewModel, newPassword)) { invokeSuspend() }
        }
    }

    fun dismissError() {
        viewState.value = Destination.DoneDestination
    }

    interface ResetPasswordMarker

    companion object {
        /**
         * A password the policy accepts makes the screen ready to submit; any other shows the
         * validation error.
         */
        internal fun updatePasswordValidation(viewModel: SetNewPasswordViewModel, newPassword: String) {
            viewModel.viewState.value = if (viewModel.passwordPolicy.isLongEnough(newPassword)) {
                Destination.DoneDestination
            } else {
                Destination.PhoneDestination
            }
        }
    }
}
