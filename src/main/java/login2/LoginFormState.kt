/*
 * Immutable state of the login form, in which each with function returns a copy with one part
 * changed, so callers replace the whole state. The derived flags are recomputed for every copy.
 * withValidators runs the checks on country and login, and checks a phone number after adding "+"
 * and the phone country's code.
 */
package login2

import com.alrovex.client.domain.model.Country
import validation.Validated
import validation.Validated.ValidationState

data class LoginFormState(
    val country: Validated<Country?> = Validated(null),
    val login: Validated<String> = Validated("", ValidationState.Idle),
    val phoneCountry: Validated<Country>,
    val phoneRequired: Boolean = false,
    val loginType: LoginType2 = if (phoneRequired) LoginType2.Phone else LoginType2.Email
) {

    /**
     * phoneCountry is not part of valid, so only the country and the login decide it.
     */
    val valid = country.isValid && login.isValid
    val phoneSelected = loginType == LoginType2.Phone
    private val emailSelected = loginType == LoginType2.Email

    fun withValidators(
        validateEmail: (String) -> Boolean,
        validatePhone: (String) -> Boolean,
    ) = copy(
        country = country.check { it != null },
        login = login.check {
            // isNotEmpty runs first, so empty input fails without calling either validator; with
            // phone code 44 and input "7700", validatePhone gets "+447700".
            it.isNotEmpty() && if (emailSelected) {
                validateEmail(it)
            } else validatePhone("+${phoneCountry.value.countryPhoneCode}$it")
        }
    )

    fun withCountry(value: Country) = copy(
        country = this.country.copy(value = value)
    )

    fun withLogin(login: String) = copy(
        login = this.login.copy(value = login)
    )

    /**
     * Sets value and validation state in one copy, so the state can be moved, for example back to
     * Idle, without another step.
     */
    fun withLoginMode(
        value: String,
        state: ValidationState,
    ) = copy(
        login = this.login.copy(
            value = value,
            state = state
        )
    )

    /**
     * Unlike withPhoneRequired, this keeps the current login text when the type changes.
     */
    fun withLoginType(value: LoginType2) = copy(
        loginType = value
    )

    fun withPhoneCountry(country: Country) = copy(
        phoneCountry = this.phoneCountry.copy(value = country)
    )

    // Switches the login type to match the requirement; the login is cleared when the type changes.
    fun withPhoneRequired(required: Boolean): LoginFormState {
        // For example, with required true while Email is selected the type becomes Phone and the
        // login resets to empty and Idle; with required false while on Email nothing changes and
        // the login is kept.
        val newType = when {
            (!required && phoneSelected) -> LoginType2.Email
            (required && emailSelected) -> LoginType2.Phone
            else -> loginType
        }
        return copy(
            login = if (loginType != newType) {
                Validated("", ValidationState.Idle)
            } else this.login,
            phoneRequired = required,
            loginType = newType,
        )
    }
}
