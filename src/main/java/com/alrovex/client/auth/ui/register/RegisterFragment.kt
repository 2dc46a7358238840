/*
 * Hosts the registration step as a Compose screen inside an AuthFragment, injected through
 * RegisterFragmentInjector. Content collects the view model's uiState and locale and provides a
 * locale-adjusted context. It then hands RegisterScreen the state, the login type from the
 * navigation arguments, the supported countries and a handler object for each event. Navigation
 * arguments are read lazily from the fragment's arguments bundle, and the companion exposes the
 * view model and those arguments to the handlers.
 */
package com.alrovex.client.auth.ui.register

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgsLazy
import authpassword.AuthFragment
import app.register.RegisterFragmentArgs
import app.register.RegisterFragmentInjector
import app.register.RegisterScreen
import app.register.RegisterViewModelFactory
import app.register.RegistrationViewModel
import app.compose.ContextLocal

class RegisterFragment : AuthFragment<RegistrationViewModel>(
    RegistrationViewModel::class
) {
    lateinit var viewModelMarker: RegistrationViewModel.Marker

    /**
     * A new RegisterViewModelFactory is built around this fragment on every read of this property.
     */
    override val viewModelFactory: () -> ViewModelProvider.Factory
        get() = {
            RegisterViewModelFactory(this)
        }

    /**
     * Lazy: the bundle is first read when Content asks for the login type, and RegisterArguments
     * throws if the fragment has no arguments.
     */
    private val sharedViewModel: RegisterFragmentArgs by NavArgsLazy(
        RegisterFragmentArgs::class,
        RegisterArguments(this)
    )

    // Supplies the navigation arguments, failing when none were set
    class RegisterArguments(private val fragment: Fragment) : () -> Bundle {
        override fun invoke(): Bundle = fragment.arguments
            ?: error("Fragment $fragment has null arguments")
    }

    /**
     * Casts the generated component to RegisterFragmentInjector; a component of any other type
     * makes the cast throw ClassCastException.
     */
    override fun inject() {
        (generatedComponent() as RegisterFragmentInjector).injectRegisterFragment(this)
    }

    @Composable
    override fun Content() {
        val state by getViewModel(this).uiState.collectAsState()
        val localeState by getViewModel(this).localeFlow().collectAsState()
        // Rebuilt whenever the locale flow emits, so text under the provider follows the selected
        // locale.
        val localizedContext = contextUtils.applyLocale(
            LocalContext.current,
            localeState,
        )
        CompositionLocalProvider(
            ContextLocal.localizedContext provides localizedContext
        ) {
            RegisterScreen(
                state = state,
                loginType = getSharedViewModel(this).credientals,
                countries = getViewModel(this).countryRepository.supportedCountries,
                onStateChanged = RegisterStateChangeHandler(getViewModel(this)),
                onSubmit = RegisterSubmitAction(this),
                onLinkClick = RegisterLinkClickHandler(getViewModel(this)),
                onConfirm = RegisterConfirmHandler(getViewModel(this)),
                onBackPress = RegisterBackAction(this),
            )
        }
    }

    companion object {
        fun getViewModel(
            fragment: RegisterFragment
        ): RegistrationViewModel = fragment.viewModel

        fun getSharedViewModel(
            fragment: RegisterFragment
        ): RegisterFragmentArgs = fragment.sharedViewModel
    }
}
