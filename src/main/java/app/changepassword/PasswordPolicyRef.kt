/*
 * Same adapter: a predicate that is true when the length rule accepts the password.
 */
package app.changepassword

import password.PasswordLengthRule

class PasswordPolicyRef(private val rule: PasswordLengthRule) : (String) -> Boolean {
    override fun invoke(password: String) = rule.isLongEnough(password)
}
