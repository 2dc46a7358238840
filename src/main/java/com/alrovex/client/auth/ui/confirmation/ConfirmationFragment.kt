/*
 * Runs the confirmation code screen: an XML layout holding compose views for the title, subtitle
 * and submit button, plus a pin code field. Each text change is sent to the view model, and its
 * otp and uiState flows decide whether the button is enabled. Pressing the button starts
 * confirmation in the view model's scope and, on success, finishes the activity with RESULT_OK.
 * Injection goes through this screen's own injector instead of the password one in AuthFragment.
 */
package com.alrovex.client.auth.ui.confirmation

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.auth.forgotpassword.SubmitButtonHolder
import app.ui.AppTypography
import auth.confirmation.ConfirmationFragmentArgs
import auth.confirmation.ConfirmationFragmentInjector
import auth.confirmation.ConfirmationViewModel
import auth.confirmation.ConfirmationViewModelFactory
import auth.confirmation.ShowKeyboardRunnable
import auth.confirmation.contentLambda
import auth.confirmation.onConfirmCoroutine
import auth.confirmation.onPinCodeChangedCoroutine
import authpassword.AuthFragment
import binding.ConfirmationCodeBinding
import com.alrovex.client.R
import kotlinx.coroutines.launch
import util.returnResult

/**
 * Sign-up confirmation: the user types the code sent after registration, and a confirmed account
 * is signed in with the login and password chosen there.
 */
class ConfirmationFragment : AuthFragment<ConfirmationViewModel>(ConfirmationViewModel::class) {

    lateinit var vmFactory: ConfirmationViewModel.ConfirmationEvents

    /**
     * The getter only builds a lambda; the factory, and anything it reads from this fragment,
     * comes later, when the view model is first created.
     */
    override val viewModelFactory: () -> ViewModelProvider.Factory
        get() = { ConfirmationViewModelFactory(this) }

    /**
     * Read lazily from the fragment arguments, so the first access has to come after the arguments
     * are set, as it does in onCreateView.
     */
    internal val args by navArgs<ConfirmationFragmentArgs>()

    /**
     * Set in onCreateView; onStart reads it, so it is used only once the view exists.
     */
    lateinit var binding: ConfirmationCodeBinding

    /**
     * Replaces AuthFragment's inject, which casts to the password screen's injector and fragment
     * types, with this screen's own injector.
     */
    override fun inject() {
        (generatedComponent() as ConfirmationFragmentInjector).injectConfirmationFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ConfirmationCodeBinding.inflate(inflater, container, false)
        binding.title.setContent(contentLambda)
        binding.subtitle.setContent {
            Text(
                stringResource(R.string.authentication_otp_info_label, args.selectedLogin),
                Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp),
                textAlign = TextAlign.Center,
                style = AppTypography.body,
            )
        }
        binding.button.setContent {
            val otp by viewModel.otp.collectAsState()
            val uiState by viewModel.uiState.collectAsState()
            // Six digits are needed, and a second submit waits for the first to finish.
            Button(
                onClick = { confirm() },
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                enabled = otp.length == 6 && uiState == ConfirmationViewModel.ConfirmationUiState.IdleState,
                content = SubmitButtonHolder.buttonContent,
            )
        }
        // A null text becomes an empty string. Each change launches its own coroutine, so fast
        // typing starts several.
        binding.pinCode.doOnTextChanged { text, _, _, _ ->
            viewModel.viewModelScope.launch { viewModel.onPinCodeChangedCoroutine(text?.toString() ?: "") }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        binding.pinCode.requestFocus()
        // The runnable is posted 300 ms after focus is requested rather than run at once.
        binding.pinCode.postDelayed(ShowKeyboardRunnable(this), 300L)
    }

    private fun confirm() {
        // Taken before the launch, so the coroutine and its result callback use this activity;
        // requireActivity throws if the fragment is not attached when the button is pressed.
        val activity = requireActivity()
        // Started for a result, the activity returns RESULT_OK once the user is signed in.
        viewModel.viewModelScope.launch {
            viewModel.onConfirmCoroutine(activity.callingActivity != null) {
                returnResult(activity, Activity.RESULT_OK)
            }
        }
    }
}
