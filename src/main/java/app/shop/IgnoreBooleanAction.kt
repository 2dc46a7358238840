/*
 * A Boolean callback that discards its argument, for places that need a handler which does
 * nothing.
 */
package app.shop

private object IgnoreBooleanAction : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // No-op
    }
}
