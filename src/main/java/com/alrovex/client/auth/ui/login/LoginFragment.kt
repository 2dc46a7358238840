/*
 * Hosts the Compose login screen. It collects the view model's UI state and locale, and wraps the
 * screen in a context localized to that locale. Each screen callback is wired to a small function
 * object that forwards the event to the view model, either directly or through a coroutine.
 */
package com.alrovex.client.auth.ui.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import java.util.Locale
import javax.inject.Inject
import login.BaseLoginFragment
import login.LoginFragmentArgs
import login.LoginScreen
import login.LoginViewModel
import login.LoginViewModelFactory

class LoginFragment : BaseLoginFragment<LoginViewModel>(LoginViewModel::class) {

    internal val args by navArgs<LoginFragmentArgs>()

    @Inject
    lateinit var viewModelFactory: LoginViewModel.Factory

    /**
     * Each read of this property returns a new lambda, and each call of that lambda builds a fresh
     * LoginViewModelFactory bound to this fragment.
     */
    override val createViewModelFactory: () -> ViewModelProvider.Factory
        get() = {
            LoginViewModelFactory(this@LoginFragment)
        }

    @Composable
    override fun Content() {
        val uiState by viewModel.uiState.collectAsState()
        // The locale flow is collected with the device default as its starting value, so the first
        // frame renders in Locale.getDefault() until a value arrives.
        val currentLocale by viewModel.locale.collectAsState(initial = Locale.getDefault())
        val localizedContext = LocalContext.current

        // Replacing LocalContext makes resource lookups inside LoginScreen use currentLocale, and
        // a new locale value recomposes and reapplies it.
        CompositionLocalProvider(
            LocalContext provides
                    contextUtils.applyLocale(localizedContext, currentLocale),
        ) {
            // The callback objects are built again on every recomposition and hold only the view
            // model.
            LoginScreen(
                viewState = uiState,
                onLoginChange = LoginChangedFunction(viewModel),
                onCountryChange = CountryChangedFunction(viewModel),
                onPhoneCountryChange = PhoneCountryChangedFunction(viewModel),
                onSwitchInputTypeClick = SwitchInputTypeFunction(viewModel),
                onLogInClick = LoginClickedFunction(viewModel),
            )
        }
    }
}
