/*
 * Each call builds a separate MutableState with an empty TextFieldValue.
 */
package app.register

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue

class EmptyStateProvider : () -> MutableState<TextFieldValue> {
    override fun invoke() = mutableStateOf(TextFieldValue())
}
