/*
 * Accepts passwords of at least eight characters, so 8 passes and 7 fails.
 */
package password

class PasswordLengthRule {

    fun isLongEnough(input: String): Boolean {
        return input.length >= 8
    }
}
