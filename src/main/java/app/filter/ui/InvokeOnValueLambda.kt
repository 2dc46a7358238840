/*
 * Wraps onValueChange in a no-argument callback that reads valueState's range when called, not
 * when created.
 */
package app.filter.ui

import androidx.compose.runtime.MutableState

fun InvokeOnValueLambda(
    onValueChange: (ClosedFloatingPointRange<Float>) -> Unit,
    valueState: MutableState<ClosedFloatingPointRange<Float>>
) = { onValueChange(valueState.value) }
