/*
 * A Long callback that ignores its value, usable wherever an empty handler is needed.
 */
package app.shop

private object IgnoreLongAction : (Long) -> Unit {

    override fun invoke(p1: Long) {
        // Ignored
    }
}
