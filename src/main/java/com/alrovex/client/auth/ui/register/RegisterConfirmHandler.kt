/*
 * Passes each ConfirmEvent from the registration screen to runConfirm, launched in the
 * registration view model's coroutine scope.
 */
package com.alrovex.client.auth.ui.register

import androidx.lifecycle.viewModelScope
import app.register.ConfirmEvent
import app.register.runConfirm
import app.register.RegistrationViewModel
import kotlinx.coroutines.launch

class RegisterConfirmHandler(
    private val viewModel: RegistrationViewModel
) : (ConfirmEvent) -> Unit {
    override fun invoke(event: ConfirmEvent) {
        viewModel.viewModelScope.launch { runConfirm(viewModel, event) }
    }
}
