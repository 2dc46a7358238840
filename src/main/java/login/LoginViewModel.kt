/*
 * Holds the log-in screen's state and its collaborators. On construction it picks the initial
 * countries from the store's country code and builds the form state. It then publishes that state
 * as uiState, a read-only view of mutableState, which the login-click extension in this package
 * also updates. onFormStateChanged revalidates each form edit and republishes it. Navigation calls
 * are delegated to the injected NavigationController.
 */
package login

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.navigation3.NavigationController
import app.usecase.EmailValidator
import app.usecase.GetUserStoreUseCase
import app.usecase.PhoneNumberFormatter
import app.usecase.PhoneNumberValidator
import app.usecase.SaveUserLocaleUseCase
import app.usecase.UserLocaleChangedUseCase
import app.usecase.UserSettingsUseCase
import com.alrovex.client.domain.model.BingoStore
import com.alrovex.client.domain.model.Country
import app.repository.CountryRepository
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import login2.LoginFormState
import validation.Validated

class LoginViewModel(internal val loginUseCase: UserSettingsUseCase,
                     internal val emailValidator: EmailValidator,
                     internal val passwordValidator: PhoneNumberValidator,
                     internal val phoneNumberFormatter: PhoneNumberFormatter,
                     internal val countryRepository: CountryRepository,
                     internal val getUserStoreUseCase: GetUserStoreUseCase,
                     internal val saveUserLanguageUseCase: SaveUserLocaleUseCase,
                     private val userLocaleChangedUseCase: UserLocaleChangedUseCase,
                     private val navigator: NavigationController,
                     var store: BingoStore): BaseViewModel(),
    NavigationController by navigator {
    interface State

    /**
     * Injected into LoginFragment; the fragment's factory casts it to reach the component.
     */
    interface Factory

    /**
     * This is internal so that the extension functions in this module can write to it; observers
     * use uiState.
     */
    internal val mutableState: MutableStateFlow<LoginViewState>
    val uiState: StateFlow<LoginViewState>

    val locale: Flow<Locale>

    init {
        // This list is read synchronously so that the first form state has its countries before
        // any coroutine runs.
        val countries = countryRepository.getCountries()

        // This wraps null when no country's iso2 equals store.country, ignoring case, so "DE"
        // would match "de".
        val selectedCountry = Validated(countries.find { it.iso2.equals(store.country, ignoreCase = true) })
        // Matched the same way; with no match it falls back to the device's country, then "us", as
        // CountryResolver does, since the phone country cannot be null.
        val selectedPhoneCountry = Validated(countries.find {
            // If none of the three searches matches, first throws NoSuchElementException and
            // construction fails.
            it.iso2.equals(
                store.country,
                ignoreCase = true
            )
        } ?: countries.find { it.iso2.equals(Locale.getDefault().country, ignoreCase = true) }
            ?: countries.first { it.iso2.equals("us", ignoreCase = true) })

        // phoneRequired is copied from store once, so a later assignment to the var store does not
        // change this form.
        val formState = LoginFormState(
            country = selectedCountry,
            phoneCountry = selectedPhoneCountry,
            phoneRequired = store.phoneRequired
        )

        // Both state flows are vals without initializers, so they must be set here before the
        // coroutine below uses mutableState.
        mutableState = MutableStateFlow(LoginViewState(formState = formState))
        uiState = mutableState.asStateFlow()

        locale = userLocaleChangedUseCase.localeChanges()

        // The initial state passes only formState, and this coroutine fills in the countries list
        // afterwards.
        viewModelScope.launch {
            mutableState.update {
                it.copy(countries = countryRepository.getCountries())
            }
        }
    }

    /**
     * Each change launches its own coroutine, and update replaces the whole state atomically, so
     * concurrent edits do not lose other fields.
     */
    fun onFormStateChanged(form: LoginFormState) {
        viewModelScope.launch {
            // Revalidates on every change; the button is enabled only while the validated form is
            // valid, and a change clears the error of the last log-in attempt.
            val newForm = form.withValidators(emailValidator::invoke, passwordValidator::isValid)
            mutableState.update {
                it.copy(formState = newForm, isButtonEnabled = newForm.valid, isError = false)
            }
        }
    }

    /**
     * This suspends until CountryChangedCoroutine.run returns, so it must be called from a
     * coroutine.
     */
    suspend fun selectCountry(country: Country) {
        CountryChangedCoroutine(this, country).run()
    }
}
