/*
 * Builds the forgot-password confirmation-code screen from an inflated view binding: title,
 * subtitle and button slots are filled with Compose content, and the code itself is typed into a
 * view-based text field. Every keystroke in that field is forwarded to the view model, and the
 * submit button's enabled state follows the string the view model publishes through
 * confirmationCodeFlow, not the field's text. Confirmation starts either from the button's click
 * action or from the keyboard's Done action once exactly six characters are present. Each Compose
 * slot runs under a context localized to the locale held by localeDelegate. binding exists only
 * after onCreateView, so onStart and all listeners depend on that order.
 */
package com.alrovex.client.auth.ui.forgotpassword

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.auth.forgotpassword.ConfirmFragmentRunnable
import app.auth.forgotpassword.ConfirmForgotPasswordFragmentArgs
import app.auth.forgotpassword.ConfirmForgotPasswordViewModel
import app.auth.forgotpassword.ConfirmForgotPasswordViewModelFactory
import app.auth.forgotpassword.HiltConfirmFragmentBase
import app.auth.forgotpassword.SubmitButtonHolder
import app.components.ConfirmationSpacer
import app.compose.ContextLocal
import app.insets.InsetsListener
import app.locale.LocaleDelegate
import app.ui.AppColors3
import app.ui.AppTypography as AppTextStyles
import app.ui.ScreenHeader
import app.device.ContextUtils
import binding.ConfirmationCodeBinding
import com.alrovex.client.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ConfirmForgotPasswordFragment :
    HiltConfirmFragmentBase<ConfirmForgotPasswordViewModel>(ConfirmForgotPasswordViewModel::class) {

    @Inject
    lateinit var viewModelFactory: ConfirmForgotPasswordViewModel.ViewModelFactoryComponent

    /**
     * Each call of the returned lambda builds a new factory bound to this fragment, separate from
     * the injected viewModelFactory field.
     */
    override fun getViewModelStoreProducer(): (() -> ViewModelProvider.Factory)? = {
        ConfirmForgotPasswordViewModelFactory(this)
    }

    @Inject
    lateinit var contextUtils: ContextUtils

    @Inject
    lateinit var localeDelegate: LocaleDelegate

    /**
     * Subscribes to the locale flow inside setContent, so each slot recomposes when the locale
     * changes and gets a fresh localized context derived from the current LocalContext; children
     * read it through ContextLocal.localizedContext.
     */
    fun ComposeView.setComposeContent(content: @Composable () -> Unit) {
        setContent {
            val locale by localeDelegate.locale.collectAsState()
            // Exposes a context localized to the currently selected locale
            CompositionLocalProvider(
                ContextLocal.localizedContext provides contextUtils.applyLocale(LocalContext.current, locale)
            ) {
                content()
            }
        }
    }

    /**
     * navArgs resolves lazily on first read, which happens when the subtitle composes, so the
     * arguments must carry deliveryAddress.
     */
    internal val args by navArgs<ConfirmForgotPasswordFragmentArgs>()

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException,
     * and onStart relies on it already being set.
     */
    lateinit var binding: ConfirmationCodeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConfirmationCodeBinding.inflate(inflater, container, false)
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            InsetsListener(this)
        )
        binding.title.setComposeContent {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ScreenHeader(onBackClick = BackPressedAction(this@ConfirmForgotPasswordFragment))
                Text(
                    stringResource(R.string.authentication_otp_title_label), Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 16.dp
                        ),
                    textAlign = TextAlign.Center,
                    style = AppTextStyles.title
                )
            }
        }
        binding.subtitle.setComposeContent {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(8.dp))
                // args.deliveryAddress fills the placeholder in the info string resource.
                Text(
                    stringResource(R.string.authentication_otp_info_label, args.deliveryAddress),
                    textAlign = TextAlign.Center,
                    style = AppTextStyles.body
                )
                ConfirmationSpacer(Modifier, height = 8.dp)
            }
        }
        binding.button.setComposeContent {
            // Collected as state so the button re-evaluates its enabled flag every time the view
            // model publishes a new code.
            val pinCode: String by viewModel.confirmationCodeFlow.collectAsState()
            Column(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 16.dp)) {
                Spacer(Modifier.height(8.dp))
                // Enabled only at exactly six characters: "12345" and "1234567" both leave it
                // disabled, and only "123456" enables it.
                Button(
                    enabled = pinCode.length == 6,
                    content = SubmitButtonHolder.buttonContent,
                    onClick = ConfirmSubmitAction(this@ConfirmForgotPasswordFragment),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth()
                        .height(48.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = AppColors3.Palette.Primary,
                        contentColor = Color.White,
                        disabledBackgroundColor = AppColors3.Foreground.Disabled,
                        disabledContentColor = Color.White
                    )
                )
                ConfirmationSpacer(Modifier, height = 32.dp)
            }
        }
        binding.pinCode.addTextChangedListener(object : TextWatcher {
            // Only this callback reports changes; a null sequence is forwarded as an empty string,
            // so the view model never receives null.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val str = s?.toString() ?: ""
                viewModel.onPinCodeChanged(str)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // A Done action is consumed by returning true even when the code is too short, so nothing
        // else handles that Done press; every other action returns false and falls through to
        // default handling.
        binding.pinCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Applies the same six-character rule as the button, but checks the field's own
                // text, not the view model's flow.
                if (binding.pinCode.text?.length == 6) {
                    binding.pinCode.clearFocus()
                    // The cast allows a null service, in which case hiding the keyboard is skipped
                    // while confirmation still proceeds.
                    val imm =
                        requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.hideSoftInputFromWindow(binding.pinCode.windowToken, 0)
                    // Runs after focus is cleared and the keyboard is hidden, so the view model is
                    // asked to confirm only once the input step is closed.
                    viewModel.onConfirm()
                }
                true
            } else {
                false
            }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Posted to the field's message queue, so the runnable runs on the main thread after
        // onStart returns rather than inside it; this happens on every start, including returning
        // from the background.
        binding.pinCode.post(ConfirmFragmentRunnable(this, 0))
    }
}
