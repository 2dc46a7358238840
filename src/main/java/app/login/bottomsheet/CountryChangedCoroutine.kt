/*
 * Handles a country change in the login bottom sheet. It disables the button and shows a
 * language-changing state, then looks up the store for the country. On success it saves the
 * store's locale, stores it, and updates the form. On failure it shows an error. In both cases it
 * ends by reloading the country list.
 */
package app.login.bottomsheet

import app.either2.onFailure
import app.either2.onSuspendSuccess
import app.model2.compareNullable
import com.alrovex.client.auth.ui.login.bottomsheet.LoginBottomSheetViewModel
import com.alrovex.client.domain.model.Country
import kotlinx.coroutines.flow.update
import timber.log.Timber

suspend fun LoginBottomSheetViewModel.CountryChangedCoroutine(value: Country) {
    // Saved so that a failed lookup can put the button back as it was, instead of leaving it
    // disabled.
    val oldButtonState = mutableState.value.isButtonEnabled
    mutableState.update {
        it.copy(
            isButtonEnabled = false,
            isLanguageChanging = true,
        )
    }
    // The lookup is keyed by the chosen country's ISO code.
    phonePrefixProvider(countryIso = value.iso2)
        .onSuspendSuccess { store ->
            Timber.i("Store for given country was $store")
            emailValidator.saveLocale(store.language, store.country)
            mutableState.update { it.copy(store = store) }
            // The form is only touched when one exists; the new country and the store's
            // phoneRequired flag are applied in one onFormStateChanged call.
            mutableState.value.formState?.let {
                onFormStateChanged(
                    it.withCountry(value).withPhoneRequired(store.phoneRequired)
                )
            }
        }
        .onFailure { error ->
            mutableState.update {
                it.copy(
                    isButtonEnabled = oldButtonState,
                    errorMessageResText = error.errorMessageFor()
                )
            }
            Timber.e(error, "Error occurred while fetching user store")
        }.let {
            // Runs after either outcome, so the country list is refreshed and sorted by name, with
            // compareNullable handling null names, and isLanguageChanging is cleared whether or
            // not the lookup succeeded.
            mutableState.update {
                it.copy(
                    countries = useCase.getCountries().sortedWith { o1, o2 -> compareNullable(o1.name, o2.name) },
                    isLanguageChanging = false
                )
            }
        }
}
