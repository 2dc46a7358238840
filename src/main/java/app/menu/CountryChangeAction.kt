package app.menu

import app.either2.mapSuspend
import app.either2.onFailure
import app.either2.runAfter
import com.alrovex.client.domain.model.Country
import com.alrovex.client.menu.ui.menu.MenuViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber

class CountryChangeAction(
    private val viewModel: MenuViewModel,
    private val country: Country
) {
    suspend operator fun invoke() {
        // The store is fetched by the chosen country's iso2, but the locale is saved from the
        // store's returned language and country.
        viewModel.accountInfo(country.iso2)
            .runAfter {
                viewModel.uiState.update { it.copy(isLanguageChanging = false) }
            }
            .mapSuspend { store ->
                viewModel.sessionManager.saveLocale(
                    languageCode = store.language,
                    countryCode = store.country
                )
                viewModel.storage()
                // Clears the navigation back stack.
                viewModel.navigator.navController {
                    backStack.clear()
                }
                // The screen state is updated only after the locale is saved and the back stack
                // cleared.
                viewModel.uiState.update {
                    it.copy(
                        storeInfo = store,
                        userLocaleCountry = country,
                    )
                }
            }.onFailure { domainException ->
                viewModel.uiState.update {
                    // On failure only error is set; storeInfo and userLocaleCountry keep their
                    // previous values.
                    it.copy(error = domainException)
                }
                Timber.e(domainException.cause, "Error occurred while fetching user store")
            }
    }
}
