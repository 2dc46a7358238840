/*
 * Builds a SetNewPasswordViewModel for SetNewPasswordFragment from its login and confirmationCode
 * arguments. modelClass is not read, so every create call returns this type.
 */
package app.auth.forgotpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.inject2.AuthScreenComponent
import app.usecase.AuthenticatedSubscriptionService
import com.alrovex.client.auth.ui.forgotpassword.SetNewPasswordFragment
import password.PasswordLengthRule

class SetNewPasswordViewModelFactory(
    private val fragment: SetNewPasswordFragment,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast throws ClassCastException unless the fragment's viewModelFactory is an
        // AuthScreenComponent.
        val component = fragment.viewModelFactory as AuthScreenComponent

        // The AuthScreenComponent itself is kept because loginUseCase comes from it, while the
        // data source and navigator come from its appComponent. A new PasswordLengthRule is made
        // on each call.
        return SetNewPasswordViewModel(
            login = fragment.argsDelegate.login,
            confirmationCode = fragment.argsDelegate.confirmationCode,
            passwordPolicy = PasswordLengthRule(),
            resetUseCase = AuthenticatedSubscriptionService(component.appComponent.authDataSourceProvider.get()),
            loginUseCase = component.loginUseCase(),
            navigator = component.appComponent.navigationControllerProvider.get(),
        ) as T
    }
}
