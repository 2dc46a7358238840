/*
 * Hosts the password step of sign-in as a Compose screen inside an AuthFragment, binding each
 * PasswordScreen callback to a small handler object. Content collects the view model's status and
 * locale flows, wraps the composition in a context localized to that locale, and passes the view
 * state down. Navigation arguments are read lazily from the fragment's arguments bundle, and the
 * companion exposes the view model and those arguments to the handlers and the view model factory.
 */
package com.alrovex.client.auth.ui.password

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
import auth.password.PasswordScreen
import auth.password.PasswordViewModel
import authpassword.PasswordViewModelFactory
import auth.password.PasswordFragmentArgs
import app.compose.ContextLocal

class PasswordFragment :
    AuthFragment<PasswordViewModel>(PasswordViewModel::class) {
    lateinit var viewModelMarker: PasswordViewModel.PasswordViewModelMarker

    /**
     * A new PasswordViewModelFactory is built around this fragment on every read of this property.
     */
    override val viewModelFactory: () -> ViewModelProvider.Factory
        get() = {
            PasswordViewModelFactory(this)
        }
    /**
     * Resolved on first access, so reading it before arguments are attached throws through
     * PasswordArguments.
     */
    private val sharedViewModel: PasswordFragmentArgs by NavArgsLazy(
        PasswordFragmentArgs::class,
        PasswordArguments(this)
    )

    // Supplies the navigation arguments, failing when none were set
    class PasswordArguments(private val fragment: Fragment) : () -> Bundle {
        override fun invoke(): Bundle = fragment.arguments
            ?: error("Fragment $fragment has null arguments")
    }

    @Composable
    override fun Content() {
        val viewModelState by viewModel.status.collectAsState()
        val localeState by viewModel.localeFlow().collectAsState()
        // Recomputed whenever the locale flow emits, so strings read under the provider follow the
        // selected locale.
        val localizedContext = contextUtils.applyLocale(
            LocalContext.current,
            localeState,
        )
        CompositionLocalProvider(
            ContextLocal.localizedContext provides localizedContext
        ) {
            PasswordScreen(
                viewState = viewModelState,
                onBackClick = PasswordBackAction(this),
                onPasswordChange = PasswordChangedHandler(getViewModel(this)),
                onLogInClick = PasswordSubmitHandler(this),
                onForgotPasswordClick = ForgotPasswordHandler(getViewModel(this)),
            )
        }
    }

    companion object {
        fun getViewModel(fragment: PasswordFragment): PasswordViewModel = fragment.viewModel

        /**
         * Lets the view model factory reach the private navigation arguments.
         */
        fun getArgs(fragment: PasswordFragment): PasswordFragmentArgs = fragment.sharedViewModel
    }
}
