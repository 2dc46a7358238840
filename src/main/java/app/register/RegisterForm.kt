/*
 * Registration form state, held as an immutable Register snapshot with each input wrapped in
 * Validated, plus derived phone strings and UI flags. Callers rebuild it through copies:
 * withValidation returns a copy whose fields are rechecked, and allFieldsValid then reads their
 * stored states.
 */
package app.register

import com.alrovex.client.domain.model.Country
import password.PasswordValidator
import passwords.PasswordValidationResult
import validation.Validated

/**
 * Passes the predicate to Validated.check, with the field's value as the receiver.
 */
private fun <T> Validated<T>.validateSimple(isValid: T.() -> Boolean) = check(isValid)

sealed class RegisterForm {
    data class Register(
        val firstName: Validated<String> = Validated("", Validated.ValidationState.Valid),
        val lastName: Validated<String> = Validated("", Validated.ValidationState.Valid),
        val email: Validated<String> = Validated("", Validated.ValidationState.Valid),
        val phone: Validated<String> = Validated("", Validated.ValidationState.Valid),
        val password: Validated<String> = Validated("", Validated.ValidationState.Valid),
        val confirmPassword: Validated<String> = Validated("", Validated.ValidationState.Valid),
        val selectedCountry: Validated<Country?>,
        val phoneRequired: Boolean,
        val buttonEnabled: Boolean = false,
        val checkBox: Boolean = false,
        val isLoading: Boolean = false,
    ) : RegisterForm() {
        /**
         * Empty when no country is selected; otherwise a plus and the country code, so code 44
         * gives +44.
         */
        val phonePrefix: String = selectedCountry.value?.let {
            "+${it.countryPhoneCode}"
        } ?: ""

        /**
         * With prefix +44 and phone 7700 this is +447700; with no country it is the bare phone
         * text.
         */
        val fullPhone : String = phonePrefix + phone.value

        /**
         * True only when the validator returns exactly Valid; any other result counts as invalid.
         */
        private fun isFieldValid(
            password: String,
            confirmPassword: String,
            passwordValidator: (PasswordValidator.Input) -> PasswordValidationResult,
        ): Boolean {
            return passwordValidator.invoke(PasswordValidator.Input(password, confirmPassword)) == PasswordValidationResult.Valid
        }

        /**
         * Reads the stored states only, so call it on a withValidation result to reflect current
         * values; selectedCountry is not checked.
         */
        fun allFieldsValid(): Boolean {
            return firstName.isValid && lastName.isValid &&
                    phone.isValid && email.isValid &&
                    password.isValid && confirmPassword.isValid
        }

        /**
         * A null phone or email validator leaves that field's state unchanged. Both password
         * fields run the same pair check, so a mismatch marks both invalid.
         */
        fun withValidation(
            phoneValidator: ((String) -> Boolean)?,
            emailValidator: ((String) -> Boolean)?,
            passwordValidator: (PasswordValidator.Input) -> PasswordValidationResult,
        ): Register {
            return copy(
                firstName = firstName.validateSimple { isNotBlank() },
                lastName = lastName.validateSimple { isNotBlank() },
                phone = phoneValidator?.let { phone.validateSimple { phoneValidator(this) } } ?: phone,
                email = emailValidator?.let { email.validateSimple { emailValidator(this) } } ?: email,
                password = password.validateSimple { isFieldValid(this, confirmPassword.value, passwordValidator) },
                confirmPassword = confirmPassword.validateSimple { isFieldValid(password.value, this, passwordValidator) },
            )
        }
    }
}
