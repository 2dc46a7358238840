/*
 * Switches the user's country: it fetches account info for the chosen country's ISO2 code, and on
 * success saves the returned store's language and country as the session locale, invokes storage,
 * resets navigation and publishes the store and country in state. On failure it puts the error in
 * state and logs it instead.
 */
package app.menu

import app.either2.flatMap
import androidx.navigation.NavGraph.Companion.findStartDestination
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
        viewModel.accountInfo(country.iso2)
            .runAfter {
                viewModel.mutableState.update { it.copy(isLanguageChanging = false) }
            }
            .flatMap { store ->
                viewModel.sessionManager.saveLocale(
                    language = store.language,
                    country = store.country
                )
                viewModel.storage.invoke()
                // Clears the navigation back stack down to the start destination.
                viewModel.navigator.navController {
                    // inclusive = false keeps the start destination itself on the stack, so the
                    // user lands on it.
                    popBackStack(graph.findStartDestination().id, inclusive = false)
                }
                viewModel.mutableState.update {
                    it.copy(
                        storeInfo = store,
                        userLocaleCountry = country,
                    )
                }
            }.onFailure { domainException ->
                viewModel.mutableState.update {
                    it.copy(error = domainException)
                }
                Timber.e(domainException, "Error occurred while fetching user store")
            }
    }
}
