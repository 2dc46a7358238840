/*
 * Runs loginClicked in a coroutine on the view model's scope, so a click returns immediately and
 * the work stops if that scope is cancelled.
 */
package com.alrovex.client.auth.ui.login

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import login.LoginViewModel
import login.loginClicked

class LoginClickedFunction(private val viewModel: LoginViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.loginClicked()
        }
    }
}
