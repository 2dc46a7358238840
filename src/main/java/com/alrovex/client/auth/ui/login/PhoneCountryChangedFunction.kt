/*
 * Copies the current form state with the chosen phone country and passes it to onFormStateChanged
 * synchronously, with no coroutine.
 */
package com.alrovex.client.auth.ui.login

import com.alrovex.client.domain.model.Country
import login.LoginViewModel

class PhoneCountryChangedFunction(private val viewModel: LoginViewModel) : (Country) -> Unit {
    override fun invoke(country: Country) {
        viewModel.onFormStateChanged(
            viewModel.mutableState.value.formState.withPhoneCountry(country)
        )
    }
}
