/*
 * Builds the confirmation view model from the owning fragment: login and password come from its
 * navigation args, and the use cases and navigation controller come from its injected component.
 */
package auth.confirmation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.inject2.AuthScreenComponent
import app.usecase.AuthLogoutUseCase
import com.alrovex.client.auth.ui.confirmation.ConfirmationFragment

internal class ConfirmationViewModelFactory (
    private val fragment: ConfirmationFragment
): ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val vmFactory = fragment.vmFactory
        val selectedLogin = fragment.args.selectedLogin
        val selectedPassword = fragment.args.selectedPassword
        // dependencies come from the component graph behind the injected factory
        val graph = vmFactory as AuthScreenComponent
        return ConfirmationViewModel(
            selectedLogin = selectedLogin,
            selectedPassword = selectedPassword,
            logoutUseCase = AuthLogoutUseCase(graph.appComponent.authDataSourceProvider.get()),
            loginUseCase = graph.loginUseCase(),
            navigator = graph.appComponent.navigationControllerProvider.get()
        ) as T
    }
}
