/*
 * Wraps a no-argument callback as a Lambda that forwards each call to onClick.
 */
package app.ui

import kotlin.jvm.internal.Lambda

class ClickLambda(
    @JvmField val onClick: () -> Unit
) : Lambda<Unit>(
    arity = 0
), () -> Unit {
    override fun invoke() {
        onClick()
    }
}
