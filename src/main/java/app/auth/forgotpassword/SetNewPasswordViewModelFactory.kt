package app.auth.forgotpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.inject2.SetNewPasswordComponent
import app.usecase.AuthSessionUseCase
import com.alrovex.client.auth.ui.forgotpassword.SetNewPasswordFragment
import password.PasswordLengthRule

class SetNewPasswordViewModelFactory(
    private val fragment: SetNewPasswordFragment,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast throws ClassCastException unless the fragment's vmFactory is a
        // SetNewPasswordComponent.
        val component = (fragment.vmFactory as SetNewPasswordComponent).fragmentComponent.activityComponent

        // modelClass is ignored, so this factory always builds a SetNewPasswordViewModel and casts
        // it unchecked to T.
        return SetNewPasswordViewModel(
            login = fragment.argsDelegate.value.login,
            confirmationCode = fragment.argsDelegate.value.confirmationCode,
            passwordDelegate = PasswordLengthRule(),
            useCase = AuthSessionUseCase(component.singletonComponent.authRepositoryProvider.get()),
            errorTracker = component.createAuthTracker(),
            navigator = component.singletonComponent.navigatorProvider.get(),
        ) as T
    }
}
