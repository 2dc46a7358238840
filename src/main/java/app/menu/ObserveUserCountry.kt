/*
 * On each locale emission, this launches a separate job in viewModelScope to resolve the user's
 * country, then refreshes the menu without waiting for that job. The code comes from device info,
 * or from feature toggles when that is missing. It is matched case-insensitively against the
 * configured countries and stored as userLocaleCountry.
 */
package app.menu

import androidx.lifecycle.viewModelScope
import com.alrovex.client.menu.ui.menu.MenuViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ObserveUserCountry(
    private val viewModel: MenuViewModel
) {
    suspend operator fun invoke() {
        viewModel.localeFlow().collect {
            viewModel.viewModelScope.launch {
                viewModel.deviceInfo()
                    .let { if (it.country.isNullOrEmpty()) viewModel.featureToggles.resolveCountry().iso2 else it.country }
                    .let { code ->
                        // Falls back to the US entry when the locale's country is not supported
                        viewModel.configRepository.getCountries().let { countries ->
                            countries.find { it.iso2.equals(code, ignoreCase = true) }
                                ?: countries.first { it.iso2.equals("us", ignoreCase = true) }
                        }
                    }.let { country ->
                        viewModel.mutableState.update {
                            it.copy(userLocaleCountry = country)
                        }
                    }
            }

            viewModel.refreshMenu()
        }
    }
}
