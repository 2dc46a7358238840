package com.alrovex.client.auth.ui.register

import androidx.lifecycle.viewModelScope
import app.register.LoginValidatorRef
import app.register.PasswordValidatorRef
import authregister.RegisterViewState
import app.register.ResetFormStateCoroutine
import app.register.SignUpCoroutine
import app.register.ValidatorFunctionReference
import com.alrovex.client.domain.model.LoginType
import kotlinx.coroutines.launch

/**
 * On submit, validates the form. It either starts sign-up or hands the validated state to the
 * reset coroutine.
 */
class RegisterSubmitAction(
    private val fragment: RegisterFragment
) : () -> Unit {
    override fun invoke() {
        val activity = fragment.requireActivity()
        val viewModel = RegisterFragment.getViewModel(fragment)
        val isCallingActivity = activity.callingActivity != null
        val onSuccessResult = RegisterFinishAction(activity)
        // State is read once at click time. Any state other than Register does nothing.
        val current = viewModel.uiState.value
        when (current) {
            is RegisterViewState.Register -> {
                val validated = current.withValidation(
                    phoneValidator = if (current.phoneRequired) {
                        LoginValidatorRef(viewModel.sendVerificationUseCase)
                    } else {
                        null
                    },
                    passwordValidator = ValidatorFunctionReference(
                        viewModel.validatePasswordUseCase
                    ),
                    passwordChecker = PasswordValidatorRef(
                        viewModel.passwordChecker
                    )
                )
                // For phone login, prefix "+45" and phone "12345678" give the principal
                // "+4512345678".
                if (validated.allFieldsValid()) {
                    // The account identifier depends on the login type
                    val principalValue = when (viewModel.loginType) {
                        is LoginType.EmailLogin -> current.email.value
                        is LoginType.PhoneLogin -> current.phonePrefix + current.phone.value
                    }
                    // isCallingActivity is captured at click time. The finish action still checks
                    // callingActivity again itself.
                    viewModel.viewModelScope.launch(
                        block = SignUpCoroutine(
                            viewModel,
                            validated,
                            principalValue,
                            isCallingActivity,
                            onSuccessResult,
                            null
                        )
                    )
                } else {
                    viewModel.viewModelScope.launch(
                        block = ResetFormStateCoroutine(viewModel, validated, null)
                    )
                }
            }
        }
    }
}
