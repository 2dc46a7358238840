/*
 * Flips the form between e-mail and phone login inside MutableStateFlow.update. The lambda may
 * rerun if another writer changes the state at the same time, so it reads the form only from the
 * state it is given.
 */
package com.alrovex.client.auth.ui.login

import kotlinx.coroutines.flow.update
import login.LoginViewModel
import login2.LoginType2
import validation.Validated

class SwitchInputTypeFunction(private val viewModel: LoginViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.mutableState.update { state ->
            val oldForm = state.formState
            // Toggle between e-mail and phone input and reset the entered login
            val newForm =
                when (oldForm.loginType) {
                    // The when is used as an expression, so it must cover every LoginType2 value;
                    // for example, Phone becomes Email.
                    LoginType2.Email -> oldForm.withLoginType(LoginType2.Phone)
                    LoginType2.Phone -> oldForm.withLoginType(LoginType2.Email)
                }.withLoginMode("", Validated.ValidationState.Valid)

            // Only formState is replaced; every other field of the view state is copied unchanged.
            state.copy(formState = newForm)
        }
    }
}
