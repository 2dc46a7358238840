/*
 * Factory whose each call returns a new MutableState holding an empty TextFieldValue.
 */
package app.register

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue

private object DefaultInputState : () -> MutableState<TextFieldValue> {
    override fun invoke(): MutableState<TextFieldValue> = mutableStateOf(TextFieldValue())
}
