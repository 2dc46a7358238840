/*
 * Handles a tap on the log-in button. It checks the typed login as an e-mail address and as a
 * phone number, and when neither check passes it only raises isError. Otherwise it shows loading,
 * builds e-mail or phone credentials and asks the repository whether that user exists. An existing
 * user is sent to the password screen and a new one to registration, while a failed lookup is
 * handed to LoginErrorLogger. All of this runs in one coroutine on viewModelScope and reads and
 * writes the view model's mutableState.
 */
package login

import androidx.lifecycle.viewModelScope
import app.auth.inject.ToPasswordDirections
import app.auth.inject.ToRegisterDirections
import app.either2.flatMap
import app.either2.onFailure
import app.either2.runAfter
import app.usecase.PhoneNumberFormatter
import com.alrovex.client.domain.model.LoginType
import account.LoginCredentials
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

fun LoginViewModel.loginClicked() {
    viewModelScope.launch {
        // Despite its name, this holds whatever was typed into the login field, whether an address
        // or a phone number.
        val email = mutableState.value.formState.login.value
        val isEmail = emailValidator(
            email
        )
        // The typed text is formatted with the phone country's code even when it is an e-mail
        // address, so both checks below can be made at once.
        val input = phoneNumberFormatter.toE164(
            PhoneNumberFormatter.Input(
                mutableState.value.formState.phoneCountry.value.countryPhoneCode,
                email
            )
        )
        // The phone check runs on the formatted input, not on the raw text.
        val isPhone = passwordValidator.isValid(input)
        when {
            isEmail || isPhone -> {
                mutableState.update {
                    it.copy(isLoading = true, isError = false)
                }

                // uiState is the read-only view of mutableState, so this is the same phone country
                // used above.
                val country = uiState.value.formState.phoneCountry.value

                // A valid e-mail address logs in by e-mail, anything else as a formatted phone number
                val credential = if (loginUseCase.emailValidator(email)) {
                    LoginCredentials.Email(email)
                } else {
                    LoginCredentials.Phone(
                        loginUseCase.phoneNumberFormatter.toE164(
                            PhoneNumberFormatter.Input(
                                country.countryPhoneCode, email
                            )
                        )
                    )
                }

                Timber.d("Using: $credential")

                // This suspends until the repository answers; the result is an either value from
                // app.either2.
                val response = loginUseCase.repository.userExists(credential)
                // runAfter is given the step that clears isLoading, and flatMap is given the
                // branch for the lookup result.
                response.runAfter {
                    mutableState.update { it.copy(isLoading = false) }
                }.flatMap { exists ->
                    if (exists) {
                        navController {
                            // The password screen gets the formatted number when the phone check
                            // passed, and otherwise the raw typed text.
                            if (isPhone) navigate(ToPasswordDirections(input))
                            else navigate(
                                ToPasswordDirections(email)
                            )
                        }
                    } else {
                        val formState = mutableState.value.formState
                        // Registration follows the form's phoneSelected flag rather than isPhone.
                        // The phone variant takes formState.country, not phoneCountry, along with
                        // the unformatted login text.
                        val loginType = if (formState.phoneSelected){
                            LoginType.Phone(country = formState.country.value!!, phone = formState.login.value)
                        } else {
                            LoginType.Email(email = formState.login.value)
                        }
                        navController {
                            navigate(ToRegisterDirections(loginType, store, mutableState.value.formState.country.value!!))
                        }
                    }
                }
                    .onFailure(LoginErrorLogger)
            }
            else -> {
                // Nothing is requested here, and isLoading is left unchanged.
                mutableState.update { it.copy(isError = true) }
            }
        }
    }
}
