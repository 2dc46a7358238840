package app.auth.forgotpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.inject2.ConfirmForgotPasswordComponent
import com.alrovex.client.auth.ui.forgotpassword.ConfirmForgotPasswordFragment

class ConfirmForgotPasswordViewModelFactory(
    private val fragment: ConfirmForgotPasswordFragment,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast throws ClassCastException unless the fragment's vmFactory is a
        // ConfirmForgotPasswordComponent.
        val component = (fragment.vmFactory as ConfirmForgotPasswordComponent).fragmentComponent.activityComponent

        // modelClass is ignored, so this always builds a ConfirmForgotPasswordViewModel. login
        // comes from the fragment's viewModel value.
        return ConfirmForgotPasswordViewModel(
            login = fragment.viewModel.value.login,
            localeDelegate = component.singletonComponent.localeDelegateProvider.get(),
            navigator = component.singletonComponent.navigatorProvider.get(),
        ) as T
    }
}
