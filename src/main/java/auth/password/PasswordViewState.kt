/*
 * Idle, Loading and Error are the states the password screen renders.
 */
package auth.password

sealed class PasswordViewState {
    object Error : PasswordViewState()
    object Idle : PasswordViewState()
    object Loading : PasswordViewState()
}
