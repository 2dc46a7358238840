/*
 * Handles the registration submit: it snapshots uiState, validates the form with phone, email and
 * password validators taken from the view model, and then launches either runSignUp or
 * resetFormState with the validated form. The success callback is a RegisterFinishAction, which
 * closes the activity only when it was started for a result.
 */
package com.alrovex.client.auth.ui.register

import androidx.lifecycle.viewModelScope
import app.register.RegisterForm
import app.register.resetFormState
import app.register.runSignUp
import app.register.ValidatorFunctionReference
import com.alrovex.client.domain.model.LoginType
import kotlinx.coroutines.launch

class RegisterSubmitAction(
    private val fragment: RegisterFragment
) : () -> Unit {
    override fun invoke() {
        val activity = fragment.requireActivity()
        val viewModel = RegisterFragment.getViewModel(fragment)
        // Read up front, while the fragment is still attached, because requireActivity throws once
        // the fragment is detached.
        val isCallingActivity = activity.callingActivity != null
        val onSuccessResult = RegisterFinishAction(activity)
        val current = viewModel.uiState.value
        // Only the Register form state is handled, so a submit in any other state does nothing.
        when (current) {
            is RegisterForm.Register -> {
                val validated = current.withValidation(
                    phoneValidator = if (current.phoneRequired) {
                        viewModel.sendVerificationUseCase::isValid
                    } else {
                        null
                    },
                    emailValidator = ValidatorFunctionReference(
                        viewModel.validatePasswordUseCase
                    ),
                    passwordValidator = viewModel.passwordChecker::validate
                )
                if (validated.allFieldsValid()) {
                    // The account identifier depends on the login type
                    val principalValue = when (viewModel.loginType) {
                        is LoginType.Email -> current.email.value
                        is LoginType.Phone -> current.phonePrefix + current.phone.value
                    }
                    viewModel.viewModelScope.launch {
                        runSignUp(
                            viewModel,
                            validated,
                            principalValue,
                            isCallingActivity,
                            onSuccessResult
                        )
                    }
                } else {
                    viewModel.viewModelScope.launch {
                        resetFormState(viewModel, validated)
                    }
                }
            }
        }
    }
}
