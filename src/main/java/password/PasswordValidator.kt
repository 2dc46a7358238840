/*
 * Checks a new password first against the length rule and then against its confirmation.
 */
package password

import passwords.PasswordValidationResult

class PasswordValidator(
    private val lengthRule: PasswordLengthRule
) {

    fun validate(input: Input): PasswordValidationResult =
        when {
            // Length is tested first, so "abc" with "xyz" gives TooWeak rather than NotMatch. Only
            // newPassword's length is checked.
            !lengthRule.isLongEnough(input.newPassword) ->
                PasswordValidationResult.TooWeak

            input.newPassword != input.confirmPassword ->
                PasswordValidationResult.NotMatch

            else ->
                PasswordValidationResult.Valid
        }

    data class Input(
        val newPassword: String,
        val confirmPassword: String
    )
}
