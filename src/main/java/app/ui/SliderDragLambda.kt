package app.ui

import kotlin.jvm.internal.Ref

/**
 * Pointer-input callback for slider drag gestures; stores the latest drag amount in [value].
 */
class SliderDragLambda(private val value: Ref.FloatRef) : (m1.s_2, Float) -> Unit {
    override fun invoke(pointerInput: m1.s_2, dragAmount: Float) {
        ib.a_2.n(pointerInput)
        // Overwrites rather than accumulates, so only the latest drag amount remains.
        value.element = dragAmount
    }
}
