/*
 * Keeps the login bottom sheet's state in one MutableStateFlow and exposes it read-only through
 * state. On creation it loads the country list synchronously, then starts UserStoreCoroutine with
 * itself and an error callback. User edits go through onFormStateChanged, which revalidates the
 * form and sets isButtonEnabled from the result, while onStoreChanged rebuilds the whole form from
 * a store. Navigation calls are delegated to the injected NavigationController.
 */
package com.alrovex.client.auth.ui.login.bottomsheet

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.alrovex.client.domain.model.BingoStore
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import login2.LoginFormState
import app.login.bottomsheet.LoginBottomSheetViewState
import app.model2.Event
import app.login.bottomsheet.CountryChangedCoroutine
import app.login.bottomsheet.LoginClickedCoroutine
import app.login.bottomsheet.UserStoreCoroutine
import com.alrovex.client.domain.model.Country
import com.alrovex.client.domain.model.LoginType
import login2.LoginType2
import app.navigation3.NavigationController
import app.repository.CountryRepository
import timber.log.Timber
import app.usecase.CountryResolver
import app.usecase.EmailValidator
import app.usecase.FetchUserLocaleUseCase
import app.usecase.GetUserStoreUseCase
import app.usecase.PhoneNumberFormatter
import app.usecase.PhoneNumberValidator
import app.usecase.SaveUserLocaleUseCase
import app.usecase.UserSettingsUseCase
import validation.Validated

class LoginBottomSheetViewModel
    constructor(
        val useCase: CountryRepository,
        val countryProvider: CountryResolver,
        val phonePrefixProvider: GetUserStoreUseCase,
        val emailValidator: SaveUserLocaleUseCase,
        val passwordValidator: UserSettingsUseCase,
        val emailCheck: EmailValidator,
        val phoneCheck: PhoneNumberValidator,
        val formValidator: PhoneNumberFormatter,
        val formState: FetchUserLocaleUseCase,
        private val navigator: NavigationController,
    ) : BaseViewModel(),
        NavigationController by navigator {
        // Only this class and its sheet helpers write the state. Observers get the read-only state flow.
        val mutableState: MutableStateFlow<LoginBottomSheetViewState> =
            MutableStateFlow(LoginBottomSheetViewState())
        val state: StateFlow<LoginBottomSheetViewState> = mutableState.asStateFlow()

        init {
            // Countries are loaded first because onStoreChanged matches the store's country
            // against current.countries, and with an empty list no country is found.
            mutableState.update { state ->
                state.copy(countries = useCase.getCountries())
            }

            // On a failed store fetch, generalLoading is cleared so the sheet does not stay in its
            // loading state, and the error is logged.
            val onUserStoreError: (Error) -> Unit = {
                mutableState.update { state ->
                    state.copy(generalLoading = false)
                }
                Timber.e(it, "Error occurred while initial fetching user store.")
            }

            viewModelScope.launch {
                // On failure onStoreChanged is skipped and the form stays as it was.
                UserStoreCoroutine(this@LoginBottomSheetViewModel, onUserStoreError).run()
            }
        }


        // A GenericError maps to the check-connectivity string; every other Error maps to the
        // generic error string, and both are wrapped in an Event.
        fun Error.errorMessageFor(): Event<Int> =
            Event(
                if (this is Error.DomainError.GenericError) {
                    com.alrovex.client.R.string.error_message_check_connectivity
                } else {
                    com.alrovex.client.R.string.error_message_an_error_occurred
                }
            )


        // While formState is null, the typed text is dropped rather than stored.
        fun onLoginChanged(login: String) {
            mutableState.value.formState?.let { onFormStateChanged(it.withLogin(login)) }
        }

        fun onCountryChanged(country: Country) {
            viewModelScope.launch { CountryChangedCoroutine(country) }
        }

        fun onPhoneCountryChanged(country: Country) {
            // As with the login text, nothing happens while formState is null.
            mutableState.value.formState?.let { onFormStateChanged(it.withPhoneCountry(country)) }
        }

        // Swaps e-mail and phone input; the typed login is kept.
        fun switchInputType() {
            mutableState.value.formState?.let {
                // phoneSelected decides the target: with phone shown, the form switches to Email,
                // and the reverse. Routing through onFormStateChanged reruns validation.
                onFormStateChanged(it.withLoginType(if (it.phoneSelected) LoginType2.Email else LoginType2.Phone))
            }
        }

        fun logIn(
            onStoreSelected: (BingoStore, String) -> Unit,
            onLoginTypeSelected: (BingoStore, Country, LoginType) -> Unit,
        ) {
            viewModelScope.launch { LoginClickedCoroutine(onStoreSelected, onLoginTypeSelected) }
        }

        // The state changes inside a launched coroutine, so it is updated only after this call
        // returns, not during it.
        fun onFormStateChanged(f: LoginFormState) {
            viewModelScope.launch {
                // The form is checked with emailCheck and phoneCheck, and its resulting valid flag
                // becomes isButtonEnabled, so the button follows the latest validated form.
                val newFormState = f.withValidators(
                    emailCheck::invoke,
                    phoneCheck::isValid,
                )

                mutableState.update { current ->
                    current.copy(
                        formState = newFormState,
                        isButtonEnabled = newFormState.valid,
                    )
                }
            }
        }

        fun onStoreChanged(store: BingoStore) {
            // The form is built anew, so any field not passed here takes LoginFormState's
            // defaults. When there is no current form, or phoneRequired differs from the new
            // store's, the phone country falls back to countryProvider.resolveCountry().
            mutableState.update { current ->
                current.copy(
                    store = store,
                    formState =
                        LoginFormState(
                            country =
                                current
                                    .countries
                                    .find {
                                        // Matching ignores case, so "de" matches "DE". With no
                                        // match, the country is wrapped as Validated(null).
                                        it.iso2.equals(
                                            store.country,
                                            ignoreCase = true,
                                        )
                                    }.let(::Validated),
                            phoneRequired = store.phoneRequired,
                            // Keep the chosen phone country only while the phone requirement is unchanged
                            phoneCountry = (
                                    current
                                        .formState
                                        ?.takeIf { it.phoneRequired == store.phoneRequired }
                                        ?.phoneCountry
                                        ?.value
                                        ?: countryProvider.resolveCountry()
                                    )
                                .let(::Validated),
                        ),
                )
            }
        }
    }
