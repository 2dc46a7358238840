/*
 * Wraps the forgot-password request as a no-argument callback that launches forgotPassword in the
 * view model's coroutine scope.
 */
package com.alrovex.client.auth.ui.password

import androidx.lifecycle.viewModelScope
import auth.password.PasswordViewModel
import kotlinx.coroutines.launch

class ForgotPasswordHandler(
    private val viewModel: PasswordViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch { viewModel.forgotPassword() }
    }
}
