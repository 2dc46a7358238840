/*
 * Confirm callback that ignores each ConfirmEvent it is given.
 */
package app.register

internal object IgnoreValue : (ConfirmEvent) -> Unit {
    override fun invoke(event: ConfirmEvent) {
    }
}
