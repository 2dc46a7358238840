/*
 * Handles the login button in the bottom sheet. It reads the form, accepts the login if it is a
 * valid e-mail or phone number, and then asks the repository whether that user exists. Known users
 * go to onStoreSelected. New users get a login type and go to onLoginTypeSelected. Invalid input
 * only flags invalidInputs, and a failed check shows an error message.
 */
package app.login.bottomsheet

import app.either2.onFailure
import app.either2.onSuspendSuccess
import app.either2.runAfter
import account.LoginCredentials
import app.usecase.PhoneNumberFormatter
import com.alrovex.client.auth.ui.login.bottomsheet.LoginBottomSheetViewModel
import com.alrovex.client.domain.model.BingoStore
import com.alrovex.client.domain.model.Country
import com.alrovex.client.domain.model.LoginType
import kotlinx.coroutines.flow.update
import timber.log.Timber

suspend fun LoginBottomSheetViewModel.LoginClickedCoroutine(
    onStoreSelected: (BingoStore, String) -> Unit,
    onLoginTypeSelected: (BingoStore, Country, LoginType) -> Unit,
) {
    // This throws if no form state has been set yet, so it must only run once the form exists.
    val formState = requireNotNull(state.value.formState)
    val login = formState.login.value
    val bingoStore = mutableState.value.store
    val country = formState.country.value
    val phoneCountry = formState.phoneCountry.value
    val isEmailValid = emailCheck(login)
    val phoneNumber = formValidator.toE164(PhoneNumberFormatter.Input(phoneCountry.countryPhoneCode, login))
    val isPhoneNumberValid = phoneCheck.isValid(phoneNumber)
    // The login passes if it is a valid e-mail or, joined with the phone country's code, a valid
    // E.164 number; otherwise no request is made.
    if (isEmailValid || isPhoneNumberValid) {
        mutableState.update {
            it.copy(isLoading = true, invalidInputs = false)
        }
        val userCheck = passwordValidator
        // An e-mail login is checked as it is, anything else as a formatted phone number
        val credentials = when (userCheck.emailValidator(login)) {
            true -> LoginCredentials.Email(login)
            false -> LoginCredentials.Phone(
                userCheck.phoneNumberFormatter.toE164(PhoneNumberFormatter.Input(phoneCountry.countryPhoneCode, login))
            )
        }
        Timber.d("Using: $credentials")
        userCheck.repository.userExists(credentials)
            .runAfter {
                mutableState.update {
                    it.copy(isLoading = false)
                }
            }.onSuspendSuccess { exists ->
                if (exists) {
                    // The store must be set or this throws; when the phone check passed, the E.164
                    // number is sent in place of the raw login, even if the e-mail check passed
                    // too.
                    onStoreSelected(requireNotNull(bingoStore), if (isPhoneNumberValid) phoneNumber else login)
                } else {
                    // The type follows the form's phoneSelected flag, not which check passed.
                    // Phone requires a country and keeps the raw login, not the E.164 number.
                    val selectedType: LoginType = if (formState.phoneSelected) LoginType.Phone(
                        country = requireNotNull(country),
                        phone = login
                    ) else LoginType.Email(login)
                    // Without a store or country, nothing is called for a new user.
                    if (bingoStore != null && country != null) {
                        onLoginTypeSelected(bingoStore, country, selectedType)
                    }
                }
            }.onFailure { error ->
                mutableState.update {
                    it.copy(errorMessageResText = error.errorMessageFor())
                }
                Timber.e(error, "Error occurred during checking if user exists")
            }
    } else {
        mutableState.update {
            it.copy(invalidInputs = true)
        }
    }
}
