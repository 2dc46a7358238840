/*
 * Ignores the given string; the preview uses it as onLoginChange.
 */
package login

internal object NoOpStringHandler : Function1<String, Unit> {
    override operator fun invoke(email: String) {
    }
}
