/*
 * Holds the forgot-password screen's state and actions: text changes are stored and then validated
 * in a coroutine that writes stateFlow, which the screen observes through the read-only state.
 * Navigation calls are delegated to navigator, and performLogin navigates first and then returns
 * the state to idle.
 */
package app.auth.forgotpassword

import androidx.lifecycle.viewModelScope
import app.auth.forgotpassword.ForgotPasswordState.ErrorState
import app.auth.forgotpassword.ForgotPasswordState.IdleState
import app.base.BaseViewModel
import app.navigation3.NavigationController
import app.usecase.AuthenticatedSubscriptionService
import app.usecase.EmailValidator
import app.usecase.PhoneNumberFormatter
import app.usecase.PhoneNumberValidator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

public class ForgotPasswordViewModel(
    login: String,
    internal val resetUseCase: AuthenticatedSubscriptionService,
    internal val loginUseCase: EmailValidator,
    internal val passwordPolicy: PhoneNumberValidator,
    internal val emailValidator: PhoneNumberFormatter,
    private val navigator: NavigationController,
) : BaseViewModel(), NavigationController by navigator {
    /**
     * Updated synchronously by onLoginChanged, so it holds the newest text before that text's
     * validation coroutine has run.
     */
    internal var login = login
    internal val stateFlow = MutableStateFlow<ForgotPasswordState>(IdleState)

    public val state: StateFlow<ForgotPasswordState> = stateFlow.asStateFlow()

    public suspend fun performLogin(
        login: String,
        deliveryMethod: String,
    ) {
        navigator.navController(LoginDeliveryAction(login, deliveryMethod))
        stateFlow.emit(IdleState)
    }

    /**
     * Emits ErrorState only when non-empty input fails both checks: loginUseCase on the raw text
     * and passwordPolicy on the text after stripNonPhoneChars. For example, if the first check
     * returns false and the second returns true, the result is IdleState.
     */
    public suspend fun validateLogin(input: String) {
        if (input.isEmpty()) {
            stateFlow.emit(IdleState)
        } else if (!loginUseCase(input) &&
            !passwordPolicy.isValid(emailValidator.stripNonPhoneChars(input))
        ) {
            stateFlow.emit(ErrorState)
        } else {
            stateFlow.emit(IdleState)
        }
    }

    public fun onLoginChanged(login: String) {
        this.login = login
        // Each change starts its own coroutine, so several validations may be in flight after fast
        // typing.
        viewModelScope.launch(block = OnLoginChangedContinuation(this, login))
    }

    /**
     * With isLoginFlow set, onSuccessAction runs after a reset that needs no confirmation.
     */
    public suspend fun resetPassword(isLoginFlow: Boolean, onSuccessAction: () -> Unit) {
        ResetPasswordContinuation(this, isLoginFlow, onSuccessAction)(viewModelScope)
    }

    public interface ViewModelMarker
}
