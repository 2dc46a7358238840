/*
 * Submit callback that starts the view model's onConfirm in its scope, then clears pin field focus
 * without waiting for it.
 */
package com.alrovex.client.auth.ui.forgotpassword

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ConfirmSubmitAction(
    private val fragment: ConfirmForgotPasswordFragment
) : Function0<Unit> {

    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            viewModel.onConfirm()
        }
        fragment.binding.pinCode.clearFocus()
    }
}
