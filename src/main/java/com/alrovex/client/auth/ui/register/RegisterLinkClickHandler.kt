package com.alrovex.client.auth.ui.register

import androidx.lifecycle.viewModelScope
import app.register.LinkClickedCoroutine
import app.register.RegistrationViewModel
import baseui.TextLink
import kotlinx.coroutines.launch

class RegisterLinkClickHandler(
    private val viewModel: RegistrationViewModel
) : (TextLink) -> Unit {
    /**
     * The clicked link goes to a coroutine in viewModelScope, which is cancelled along with it.
     */
    override fun invoke(link: TextLink) {
        viewModel.viewModelScope.launch(block = LinkClickedCoroutine(link, viewModel, null))
    }
}
