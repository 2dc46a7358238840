/*
 * Builds a ForgotPasswordViewModel for ForgotPasswordFragment. It takes login from the fragment's
 * arguments, and the data source and navigator from the app component's providers. modelClass is
 * not read, so every create call returns this view model type.
 */
package app.auth.forgotpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.inject2.AuthScreenComponent
import app.usecase.AuthenticatedSubscriptionService
import app.usecase.EmailValidator
import app.usecase.PhoneNumberFormatter
import app.usecase.PhoneNumberValidator
import com.alrovex.client.auth.ui.forgotpassword.ForgotPasswordFragment

class ForgotPasswordViewModelFactory(
    private val fragment: ForgotPasswordFragment,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast throws ClassCastException unless the fragment's viewModelFactory is an
        // AuthScreenComponent.
        val component = (fragment.viewModelFactory as AuthScreenComponent).appComponent

        // Each call makes new validator and formatter instances. PhoneNumberValidator gets its own
        // PhoneNumberFormatter, separate from the one passed as emailValidator.
        return ForgotPasswordViewModel(
            login = fragment.argsDelegate.login,
            resetUseCase = AuthenticatedSubscriptionService(component.authDataSourceProvider.get()),
            loginUseCase = EmailValidator(),
            passwordPolicy = PhoneNumberValidator(PhoneNumberFormatter()),
            emailValidator = PhoneNumberFormatter(),
            navigator = component.navigationControllerProvider.get()
        ) as T
    }
}
