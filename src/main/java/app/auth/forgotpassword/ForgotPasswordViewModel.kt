package app.auth.forgotpassword

import app.base.BaseViewModel
import app.navigation3.NavigationController
import app.usecase.AuthenticatedSubscriptionService
import app.usecase.EmailValidator
import app.usecase.PhoneNumberFormatter
import app.usecase.PhoneNumberValidator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

public class ForgotPasswordViewModel(
    login: String,
    private val resetUseCase: AuthenticatedSubscriptionService,
    private val loginUseCase: EmailValidator,
    private val passwordPolicy: PhoneNumberValidator,
    private val emailValidator: PhoneNumberFormatter,
    private val navigator: NavigationController,
) : BaseViewModel(), NavigationController by navigator {
    /**
     * Mutable copy of the constructor argument; it shadows the parameter.
     */
    private var login = login
    private val stateFlow = MutableStateFlow<ForgotPasswordState>(IdleState)

    public val state: StateFlow<ForgotPasswordState> = stateFlow.asStateFlow()

    public suspend fun performLogin(
        login: String,
        deliveryMethod: String,
    ) {
        // State is reset to Idle only after navigation has been requested.
        navigator.navigate(createOpenLoginEntry(login, deliveryMethod))
        stateFlow.emit(IdleState)
    }

    public suspend fun validateLogin(input: String) {
        // Empty input gets its own state, separate from invalid input.
        if (input.isEmpty()) {
            stateFlow.emit(EmptyLoginState)
        } else if (!loginUseCase.isValid(input) &&
            !passwordPolicy.isValid(emailValidator.stripNonPhoneChars(input))
        ) {
            stateFlow.emit(ErrorState)
        } else {
            stateFlow.emit(IdleState)
        }
    }

    public interface ViewModelMarker
}
