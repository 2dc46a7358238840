/*
 * Holds ready-made composable lambdas that fit a `@Composable () -> Unit` slot. Six of them render
 * a TextField or PasswordTextField, and one draws the clear-input icon. Each field keeps its text
 * in a remembered `mutableStateOf`, and onValueChange writes into that state. The state is scoped
 * to the place where the lambda is composed, so two call sites never share typed text. The field
 * variants differ only in their starting text and in flags: disabled, single-line, supporting
 * text, or error.
 */
package app.products.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.compose.util.painterResource
import com.alrovex.client.R

object FormFieldSingletons {
    val labelledTextFieldSlot = @Composable {
        // The field starts empty, so only the label is shown until the user types.
        val textValue = remember { mutableStateOf("") }
        TextField(
            value = textValue.value,
            onValueChange = {
                textValue.value = it
            },
            label = "Label"
        )
    }

    val valueTextFieldSlot = @Composable {
        // This one starts pre-filled with "Value" and is passed enabled = false.
        val textValue = remember { mutableStateOf("Value") }
        TextField(
            value = textValue.value,
            onValueChange = {
                textValue.value = it
            },
            label = "Label",
            enabled = false
        )
    }

    val clearIconSlot = @Composable {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(id = R.drawable.ic_clear_input),
            contentDescription = null
        )
    }

    val singleLineTextFieldSlot = @Composable {
        val textValue = remember { mutableStateOf("Value") }
        TextField(
            value = textValue.value,
            onValueChange = {
                textValue.value = it
            },
            label = "Label",
            singleLine = true
        )
    }

    val helperTextFieldSlot = @Composable {
        val textValue = remember { mutableStateOf("Value") }
        TextField(
            value = textValue.value,
            onValueChange = {
                textValue.value = it
            },
            label = "Label",
            supportingText = "Helper text"
        )
    }

    val errorTextFieldSlot = @Composable {
        // It pairs isError with supporting text, so the error message sits under the field.
        val textValue = remember { mutableStateOf("Value") }
        TextField(
            value = textValue.value,
            onValueChange = {
                textValue.value = it
            },
            label = "Label",
            supportingText = "Error text",
            isError = true
        )
    }

    val outlinedTextFieldSlot = @Composable {
        // This one starts empty and renders PasswordTextField rather than TextField.
        val textValue = remember { mutableStateOf("") }
        PasswordTextField(
            value = textValue.value,
            onValueChange = {
                textValue.value = it
            },
            label = "Label"
        )
    }
}
