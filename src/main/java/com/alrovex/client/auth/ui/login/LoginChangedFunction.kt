/*
 * Copies the current form state with the new login text and passes it to onFormStateChanged,
 * reading mutableState at call time.
 */
package com.alrovex.client.auth.ui.login

import login.LoginViewModel

class LoginChangedFunction(private val viewModel: LoginViewModel) : (String) -> Unit {
    override fun invoke(login: String) {
        viewModel.onFormStateChanged(
            viewModel.mutableState.value.formState.withLogin(login)
        )
    }
}
