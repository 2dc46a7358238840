/*
 * Adapts a length rule into a string predicate that is true for long-enough passwords.
 */
package app.changepassword

import password.PasswordLengthRule

class ConfirmPasswordRef(private val rule: PasswordLengthRule) : (String) -> Boolean {
    override fun invoke(password: String): Boolean =
        rule.isLongEnough(password)
}
