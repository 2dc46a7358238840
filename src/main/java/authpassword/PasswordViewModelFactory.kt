/*
 * Creates the password screen's view model by hand. It takes the login from the fragment's
 * arguments and its dependencies from the fragment's component.
 */
package authpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.inject2.AuthScreenComponent
import auth.password.PasswordViewModel
import com.alrovex.client.auth.ui.password.PasswordFragment

/**
 * Builds PasswordViewModel from the login argument and the component behind the injected marker.
 */
class PasswordViewModelFactory(
    private val fragment: PasswordFragment
) : ViewModelProvider.Factory {
    /**
     * create ignores modelClass and always builds a PasswordViewModel, which is cast unchecked to
     * T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Read when the view model is first requested, so the marker must be set on the fragment
        // by then; any other type throws ClassCastException.
        val component = fragment.viewModelMarker as AuthScreenComponent
        return PasswordViewModel(
            login = PasswordFragment.getArgs(fragment).login,
            loginUseCase = component.loginUseCase(),
            navigator = component.appComponent.navigationControllerProvider.get(),
            localeDelegate = component.appComponent.localeDelegateProvider.get(),
        ) as T
    }
}
