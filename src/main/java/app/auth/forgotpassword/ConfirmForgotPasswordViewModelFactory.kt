package app.auth.forgotpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.inject2.AuthScreenComponent
import com.alrovex.client.auth.ui.forgotpassword.ConfirmForgotPasswordFragment

class ConfirmForgotPasswordViewModelFactory(
    private val fragment: ConfirmForgotPasswordFragment,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast throws ClassCastException unless the fragment's viewModelFactory is an
        // AuthScreenComponent.
        val component = (fragment.viewModelFactory as AuthScreenComponent).appComponent

        // modelClass is ignored, so this always builds a ConfirmForgotPasswordViewModel. login
        // comes from the fragment's navigation arguments.
        return ConfirmForgotPasswordViewModel(
            login = fragment.args.login,
            localeDelegate = component.localeDelegateProvider.get(),
            navigator = component.navigationControllerProvider.get(),
        ) as T
    }
}
