/*
 * Adapts the screen's text-change callback by launching onPasswordChanged in the view model's
 * coroutine scope on every change.
 */
package com.alrovex.client.auth.ui.password

import androidx.lifecycle.viewModelScope
import auth.password.PasswordViewModel
import kotlinx.coroutines.launch

class PasswordChangedHandler(
    private val viewModel: PasswordViewModel
) : (String) -> Unit {
    override fun invoke(newPassword: String) {
        viewModel.viewModelScope.launch { viewModel.onPasswordChanged() }
    }
}
