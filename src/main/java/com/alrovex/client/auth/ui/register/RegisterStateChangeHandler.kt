/*
 * Sends every edited RegisterForm.Register from the screen to onStateChanged, launched in the view
 * model's coroutine scope, so each edit runs as its own coroutine.
 */
package com.alrovex.client.auth.ui.register

import androidx.lifecycle.viewModelScope
import app.register.RegisterForm
import app.register.RegistrationViewModel
import kotlinx.coroutines.launch

class RegisterStateChangeHandler(
    private val viewModel: RegistrationViewModel
) : (RegisterForm.Register) -> Unit {
    override fun invoke(state: RegisterForm.Register) {
        viewModel.viewModelScope.launch { viewModel.onStateChanged(state) }
    }
}
