/*
 * Hosts the set-new-password Compose screen and feeds it the view model's view state flow. Back
 * clicks go to the activity, while password edits, submit and error dismissal go to the view
 * model. Submit runs setNewPassword in the view model's scope with a login-flow flag and two
 * callbacks. Those callbacks report RESULT_OK or RESULT_CANCELED through returnResult.
 */
package com.alrovex.client.auth.ui.forgotpassword

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import app.auth.forgotpassword.HiltSetNewPasswordFragmentBase
import app.auth.forgotpassword.ResetPasswordScreen
import app.auth.forgotpassword.SetNewPasswordFragmentArgs
import app.auth.forgotpassword.SetNewPasswordViewModel
import app.auth.forgotpassword.setNewPassword
import app.auth.forgotpassword.SetNewPasswordViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch

class SetNewPasswordFragment :
    HiltSetNewPasswordFragmentBase<SetNewPasswordViewModel>(
        SetNewPasswordViewModel::class
    ) {

    @Inject
    lateinit var viewModelFactory: SetNewPasswordViewModel.ResetPasswordMarker

    /**
     * Parsed from the arguments bundle on first access; ArgumentsProvider throws
     * IllegalStateException if the fragment has no arguments.
     */
    internal val argsDelegate by NavArgsLazy(SetNewPasswordFragmentArgs::class, ArgumentsProvider(this))

    companion object {
        private const val CONTENT_INDEX = 0
    }

    /**
     * Each call of the returned function builds a new SetNewPasswordViewModelFactory for this
     * fragment.
     */
    override fun getViewModelStoreProducer(): () -> ViewModelProvider.Factory {
        return { SetNewPasswordViewModelFactory(this) }
    }

    @Composable
    override fun drawContent() {
        val viewModel: SetNewPasswordViewModel = viewModel
        ResetPasswordScreen(
            viewStateFlow = viewModel.viewStateFlow.collectAsState().value,
            onBackClicked = { requireActivity().onBackPressed() },
            onPasswordChanged = viewModel::onPasswordChanged,
            onSubmitClicked = {
                val isLoginFlow = requireActivity().callingActivity != null
                val onSuccessAction = OnSuccessLoginResult(this@SetNewPasswordFragment)
                val onFailedAction = OnFailedLoginResult(this@SetNewPasswordFragment)
                viewModel.viewModelScope.launch {

                    // The login-flow flag goes in as dismiss, the success callback as done and the
                    // failure callback as back.
                    viewModel.setNewPassword(
                        dismiss = isLoginFlow,
                        done = onSuccessAction,
                        back = onFailedAction
                    )
                }
            },
            onErrorDismissed = {
                viewModel.dismissError()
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
