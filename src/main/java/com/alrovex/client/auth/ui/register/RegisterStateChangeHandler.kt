package com.alrovex.client.auth.ui.register

import androidx.lifecycle.viewModelScope
import app.register.OnStateChangedJob
import authregister.RegisterViewState
import app.register.RegistrationViewModel
import kotlinx.coroutines.launch

class RegisterStateChangeHandler(
    private val viewModel: RegistrationViewModel
) : (RegisterViewState.Register) -> Unit {
    /**
     * Each state change launches its own coroutine in viewModelScope, so several may be running at
     * once.
     */
    override fun invoke(state: RegisterViewState.Register) {
        viewModel.viewModelScope.launch(block = OnStateChangedJob(state, viewModel, null))
    }
}
