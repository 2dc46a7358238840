/*
 * Handles a country selection on the login screen. It disables the button and flags a language
 * change, then fetches that country's store and either loads it or logs the failure. After that it
 * refreshes the name-sorted country list and pushes the updated form state.
 */
package login

import app.either2.onFailure
import app.either2.onSuspendSuccess
import com.alrovex.client.domain.model.Country
import kotlinx.coroutines.flow.update

internal class CountryChangedCoroutine(
    private val viewModel: LoginViewModel,
    private val country: Country
) {
    suspend fun run() {
        viewModel.mutableState.update { it.copy(isButtonEnabled = false, isLanguageChanging = true) }
        viewModel.getUserStoreUseCase(countryIso = country.iso2)
            .onSuspendSuccess { StoreLoadCoroutine(viewModel).run(it) }
            .onFailure(CountryChangeErrorLogger)
        viewModel.mutableState.update {
            it.copy(
                countries = viewModel.countryRepository.getCountries().sortedWith(CountryNameComparator()),
                isLanguageChanging = false
            )
        }
        // This runs after the fetch. phoneRequired therefore comes from the newly loaded store if
        // the fetch succeeded, and from the previous store otherwise.
        viewModel.onFormStateChanged(
            viewModel.mutableState.value.formState.withCountry(country).withPhoneRequired(viewModel.store.phoneRequired)
        )
    }
}
