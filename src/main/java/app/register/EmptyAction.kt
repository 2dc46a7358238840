/*
 * No-argument callback that does nothing, for slots that require an action.
 */
package app.register

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
