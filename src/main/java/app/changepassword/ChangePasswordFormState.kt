/*
 * Holds the three change-password fields and derives form-wide flags from them.
 * validateNewPassword returns a fresh state instead of changing this one: the old password only
 * has to be non-empty, the new one must be non-empty and accepted by the supplied rule, and the
 * confirmation must be non-empty and equal the new password.
 */
package app.changepassword

import forms.validatedField
import validation.Validated
import validation.ValidationError

data class ChangePasswordFormState(
    val oldPassword: Validated<String> = validatedField(),
    val newPassword: Validated<String> = validatedField(),
    val confirmPassword: Validated<String> = validatedField(),
) {
    val valid = this.oldPassword.isValid && this.newPassword.isValid && this.confirmPassword.isValid
    val allFilled = this.oldPassword.value.isNotEmpty() && this.newPassword.value.isNotEmpty() && this.confirmPassword.value.isNotEmpty()

    /**
     * True when the field carries any error other than Blank, which is what the checks below
     * return for a passing field.
     */
    val oldPasswordHasError = oldPassword.error != ValidationError.Blank
    val newPasswordHasError = newPassword.error != ValidationError.Blank
    val confirmPasswordHasError = confirmPassword.error != ValidationError.Blank

    fun validateNewPassword(validator: (String) -> Boolean): ChangePasswordFormState {
        val oldPassword = oldPassword.copy(state = if (oldPassword.value.isEmpty()) Validated.ValidationState.Invalid(ValidationError.TooShort) else Validated.ValidationState.Valid)
        val newPassword = newPassword.validate { password ->
            if (password.isEmpty()) return@validate ValidationError.TooShort
            // An empty password stops at TooShort first, so the supplied rule only ever sees
            // non-empty input.
            if (!validator(password)) return@validate ValidationError.Detailed.Malformed
            ValidationError.Blank
        }
        // The confirmation is compared with the new password as currently entered
        val confirmPassword = confirmPassword.validate { password ->
            if (password.isEmpty()) return@validate ValidationError.TooShort
            if (this.newPassword.value != password) return@validate ValidationError.Detailed.Exceeded
            ValidationError.Blank
        }
        return ChangePasswordFormState(oldPassword, newPassword, confirmPassword)
    }
}
