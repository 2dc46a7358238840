/*
 * Chooses which authentication screen the launch intent opens.
 */
package app.auth2

enum class AuthScreenType {
    Password,
    Register
}
