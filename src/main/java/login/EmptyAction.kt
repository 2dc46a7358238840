/*
 * A no-op, no-argument callback that the form preview passes as a handler.
 */
package login

internal object EmptyAction : Function0<Unit> {
    override operator fun invoke() {
    }
}
