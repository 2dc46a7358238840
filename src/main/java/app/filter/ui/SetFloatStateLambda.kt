/*
 * Returns a setter callback that writes each received range into floatState.
 */
package app.filter.ui

import androidx.compose.runtime.MutableState

fun SetFloatStateLambda(floatState: MutableState<ClosedFloatingPointRange<Float>>) = { range: ClosedFloatingPointRange<Float> ->
    floatState.value = range
}
