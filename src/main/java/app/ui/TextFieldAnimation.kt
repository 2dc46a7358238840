/*
 * Animates three values of a text field from its FieldFocusState with one transition, then passes
 * them to content. Focus alpha and border width both use a 150 ms tween. Text alpha picks its
 * timing from the pair of states being crossed. Because all three come from one updateTransition,
 * they start together whenever inputState changes.
 */
package app.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.Dp
import com.alrovex.client.base.ui.FieldFocusState

object TextFieldAnimation {
    /**
     * Durations in milliseconds, used as tween durations and delay.
     */
    private val FocusAlphaDuration = 150
    private val UnfocusDuration = 67
    private val FocusDelayDuration = 67
    private val FocusDuration = 83

    @Composable
    fun animateFieldState(
        inputState: FieldFocusState,
        hasError: Boolean,
        content: @Composable (focusAlpha: Float, borderWidth: Dp, textAlpha: Float) -> Unit
    ) {
        val transition = updateTransition(inputState, label = null)
        val focusAlpha by transition.animateFloat(
            transitionSpec = { tween(FocusAlphaDuration) },
            label = "FloatAnimation",
            targetValueByState = {
                when (it) {
                    // The focus indicator stays visible when the field is unfocused but holds
                    // text.
                    FieldFocusState.Focused,
                    FieldFocusState.UnfocusedNotEmpty -> 1f

                    else -> 0f
                }
            }
        )
        val borderWidth by transition.animateDp(
            transitionSpec = { tween(FocusAlphaDuration) },
            label = "DpAnimation",
            targetValueByState = {
                if (it != FieldFocusState.Focused) TextFieldDefaults.UnfocusedBorderThickness else TextFieldDefaults.FocusedBorderThickness
            }
        )
        val textAlpha by transition.animateFloat(
            transitionSpec = {
                val spec: FiniteAnimationSpec<Float> = when {
                    FieldFocusState.Focused isTransitioningTo FieldFocusState.UnfocusedEmpty -> {
                        // Leaving focus into an empty field fades quickly, with no delay.
                        tween(UnfocusDuration, easing = LinearEasing)
                    }

                    (FieldFocusState.UnfocusedEmpty isTransitioningTo FieldFocusState.Focused) ||
                            (FieldFocusState.UnfocusedNotEmpty isTransitioningTo FieldFocusState.UnfocusedEmpty) -> {
                        // Here the duration is 83 ms and the delay is 67 ms. For example,
                        // UnfocusedEmpty to Focused starts changing at 67 ms and ends at 150 ms,
                        // the same end as the focus alpha tween.
                        tween(
                            FocusDuration,
                            FocusDelayDuration,
                            LinearEasing
                        )
                    }

                    else -> spring()
                }
                spec
            },
            label = "FloatAnimation",
            targetValueByState = {
                when (it) {
                    FieldFocusState.Focused -> 1f
                    // With an error, the text is hidden when the field is unfocused and empty.
                    FieldFocusState.UnfocusedEmpty -> if (hasError) 0f else 1f
                    FieldFocusState.UnfocusedNotEmpty -> 0f
                }
            }
        )
        content(focusAlpha, borderWidth, textAlpha)
    }
}
