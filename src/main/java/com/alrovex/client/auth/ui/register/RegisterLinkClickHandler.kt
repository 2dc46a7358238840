/*
 * Turns each Destination clicked on the registration screen into a linkClicked call, launched in
 * the registration view model's coroutine scope.
 */
package com.alrovex.client.auth.ui.register

import androidx.lifecycle.viewModelScope
import app.register.linkClicked
import app.register.RegistrationViewModel
import app.ui.Destination
import kotlinx.coroutines.launch

class RegisterLinkClickHandler(
    private val viewModel: RegistrationViewModel
) : (Destination) -> Unit {
    override fun invoke(link: Destination) {
        viewModel.viewModelScope.launch { linkClicked(link, viewModel) }
    }
}
