/*
 * Saves a text field's state as its plain text only, so selection and composition are lost. On
 * restore the cursor goes to the end: for example, "abc" comes back with the selection collapsed
 * at 3.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

val Saver = object : Saver<MutableState<TextFieldValue>, String> {
    override fun restore(value: String): MutableState<TextFieldValue> = mutableStateOf(
        value = TextFieldValue(
            text = value,
            selection = TextRange(value.length)
        )
    )

    override fun SaverScope.save(value: MutableState<TextFieldValue>) = value.value.text
}
