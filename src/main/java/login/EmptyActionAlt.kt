/*
 * A no-op, no-argument callback that the preview passes as the log-in click handler.
 */
package login

internal object EmptyActionAlt : Function0<Unit> {
    override operator fun invoke() {
    }
}
