/*
 * Each call creates a separate MutableState starting from an empty TextFieldValue, so callers
 * never share one.
 */
package app.register

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue

private object EmptyInputState : () -> MutableState<TextFieldValue> {
    override fun invoke(): MutableState<TextFieldValue> = mutableStateOf(TextFieldValue())
}
