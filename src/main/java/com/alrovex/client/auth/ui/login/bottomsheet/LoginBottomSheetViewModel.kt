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
import app.navigation3.NavigationController
import repository.CountryRepository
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

/**
 * Holds the bottom sheet state and delegates navigation calls to navigator.
 */
class LoginBottomSheetViewModel
    constructor(
        private val useCase: CountryRepository,
        private val countryProvider: CountryResolver,
        private val phonePrefixProvider: GetUserStoreUseCase,
        private val emailValidator: SaveUserLocaleUseCase,
        private val passwordValidator: UserSettingsUseCase,
        private val emailCheck: EmailValidator,
        private val phoneCheck: PhoneNumberValidator,
        private val formValidator: PhoneNumberFormatter,
        private val formState: FetchUserLocaleUseCase,
        private val navigator: NavigationController,
    ) : BaseViewModel(),
        NavigationController by navigator {
        // Only this class writes the state. Observers get the read-only state flow.
        private val mutableState: MutableStateFlow<LoginBottomSheetViewState> =
            MutableStateFlow(LoginBottomSheetViewState())
        val state: StateFlow<LoginBottomSheetViewState> = mutableState.asStateFlow()

        init {
            // Countries must be loaded first, because onStoreChanged looks up the store's country
            // in this list.
            mutableState.update { state ->
                state.copy(countries = useCase.getCountries())
            }

            // On failure, only generalLoading is cleared and the error is logged. No store is
            // applied.
            val onUserStoreError: (Error) -> Unit = {
                mutableState.update { state ->
                    state.copy(generalLoading = false)
                }
                Timber.e(it.cause, "Error occurred while initial fetching user store.")
            }

            viewModelScope.launch {
                // If the call yields null, onStoreChanged is skipped and the form stays as it was.
                phonePrefixProvider(onUserStoreError)?.let(::onStoreChanged)
            }
        }


        // GenericError maps to the connectivity message, and every other error maps to the generic
        // one.
        private fun errorMessageFor(e: Error): Event<Int> =
            Event(
                if (e is Error.DomainError.GenericError) {
                    com.alrovex.client.R.string.error_message_check_connectivity
                } else {
                    com.alrovex.client.R.string.error_message_an_error_occurred
                }
            )


        fun onFormStateChanged(f: LoginFormState) {
            // Validation runs in a coroutine, so the state changes after this call returns.
            // isButtonEnabled always matches the validated form's valid flag.
            viewModelScope.launch {
                val newFormState = f.withValidators(
                    emailCheck::invoke,
                    phoneCheck::invoke,
                )

                mutableState.update { current ->
                    current.copy(
                        formState = newFormState,
                        isButtonEnabled = newFormState.valid,
                    )
                }
            }
        }

        // Replaces the whole form for the new store. Fields not passed here take the
        // LoginFormState defaults.
        fun onStoreChanged(store: BingoStore) {
            mutableState.update { current ->
                current.copy(
                    store = store,
                    formState =
                        LoginFormState(
                            country =
                                current
                                    .countries
                                    .find {
                                        // The match ignores case, so store "dk" finds iso2 "DK".
                                        // With no match, the form gets Validated(null).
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
