/*
 * Hosts the forgot-password Compose screen. The screen's login value comes from the navigation
 * arguments, and its state comes from the view model's state flow. Back clicks go to the activity,
 * and login edits go to the view model. A reset click runs resetPassword in the view model's scope
 * and passes it an OnSuccessResetResult, which can hand RESULT_OK back to the activity.
 */
package com.alrovex.client.auth.ui.forgotpassword

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import app.auth.forgotpassword.ForgotPasswordFragmentArgs
import app.auth.forgotpassword.ForgotPasswordScreen
import app.auth.forgotpassword.ForgotPasswordViewModel
import app.auth.forgotpassword.ForgotPasswordViewModelFactory
import app.auth.forgotpassword.HiltForgotFragmentBase
import androidx.lifecycle.ViewModelProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch

class ForgotPasswordFragment : HiltForgotFragmentBase<ForgotPasswordViewModel>(
    ForgotPasswordViewModel::class
) {
    @Inject
    lateinit var viewModelFactory: ForgotPasswordViewModel.ViewModelMarker

    /**
     * Parsed from the arguments bundle on first read; ArgumentsProvider throws
     * IllegalStateException when the fragment has no arguments.
     */
    internal val argsDelegate by NavArgsLazy(ForgotPasswordFragmentArgs::class, ArgumentsProvider(this))

    companion object {
        private const val CONTENT_INDEX = 0
    }

    /**
     * Each call of the returned function builds a new ForgotPasswordViewModelFactory for this
     * fragment.
     */
    override fun getViewModelStoreProducer(): () -> ViewModelProvider.Factory = {
        ForgotPasswordViewModelFactory(this)
    }

    @Composable
    override fun drawContent() {
        val viewModel: ForgotPasswordViewModel = viewModel
        ForgotPasswordScreen(
            viewState = viewModel.state.collectAsState().value,
            initialLogin = argsDelegate.login,
            onBackClick = { requireActivity().onBackPressed() },
            onLoginChange = viewModel::onLoginChanged,
            onResetPasswordClick = {
                val onSuccessResetResult = OnSuccessResetResult(this@ForgotPasswordFragment)
                val isLoginFlow = requireActivity().callingActivity != null
                viewModel.viewModelScope.launch {

                    viewModel.resetPassword(
                        isLoginFlow = isLoginFlow,
                        onSuccessAction = onSuccessResetResult
                    )
                }
            }
        )
    }

    private class ArgumentsProvider(
        private val fragment: Fragment
    ) : Function0<Bundle> {

        override fun invoke(): Bundle =
            checkNotNull(fragment.arguments) { "Fragment $fragment has null arguments" }
    }
}
