/*
 * Logs the chosen country at debug level, then runs selectCountry in a coroutine on the view
 * model's scope, so the callback returns at once.
 */
package com.alrovex.client.auth.ui.login

import com.alrovex.client.domain.model.Country
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import login.LoginViewModel
import timber.log.Timber

class CountryChangedFunction(private val viewModel: LoginViewModel) : (Country) -> Unit {
    override fun invoke(country: Country) {
        Timber.d("User selected $country")
        // The launched work is cancelled if viewModelScope is cancelled before selectCountry
        // finishes.
        viewModel.viewModelScope.launch {
            viewModel.selectCountry(country)
        }
    }
}
