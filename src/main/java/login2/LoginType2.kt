/*
 * The two login modes; the form switches its label, keyboard and validator on them.
 */
package login2

enum class LoginType2 { Email, Phone }
