package auth.confirmation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.ConfirmationViewModelFactoryImpl
import app.usecase.AuthLogoutUseCase
import com.alrovex.client.auth.ui.confirmation.ConfirmationFragment

internal class ConfirmationViewModelFactory (
    private val fragment: ConfirmationFragment
): ViewModelProvider.Factory {
    /**
     * modelClass is ignored and the result is always a ConfirmationViewModel, so the unchecked
     * cast holds only when that type is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val vmFactory = fragment.vmFactory
        val selectedLogin = fragment.loginCallbackFactory.value.selectedLogin
        val selectedPassword = fragment.getArgsViewModel().selectedPassword
        // dependencies come from the component graph behind the injected factory
        val graph = (vmFactory as ConfirmationViewModelFactoryImpl).component.fragmentComponent
        return ConfirmationViewModel(
            selectedLogin = selectedLogin,
            selectedPassword = selectedPassword,
            logoutUseCase = AuthLogoutUseCase(graph.appComponent.logoutSourceProvider.get()),
            loginUseCase = graph.loginUseCase(),
            navigator = graph.appComponent.navigatorProvider.get()
        ) as T
    }
}
