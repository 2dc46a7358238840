package app.ui

import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

/**
 * Pointer-input callback for slider drag gestures; stores the latest drag amount in [value].
 */
class SliderDragLambda(private val value: Ref.FloatRef) : (PointerInputChange, Float) -> Unit {
    override fun invoke(pointerInput: PointerInputChange, dragAmount: Float) {
        pointerInput.consume()
        // Overwrites rather than accumulates, so only the latest drag amount remains.
        value.element = dragAmount
    }
}
