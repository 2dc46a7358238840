/*
 * Wraps the Material outlined text field in a column with an optional error line below it. The
 * caller's value, callbacks, label, icon and keyboard settings go straight to the field.
 * supportingText alone sets both the field's error state and whether the caption is drawn, so the
 * two always agree.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

/**
 * Outlined text field with an optional supporting text under it. A non-null supportingText marks
 * the field as in error and is shown in the error color.
 */
@Composable
fun outlinedTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    label: @Composable (() -> Unit)? = null,
    supportingText: String? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    // The caller's modifier sizes and places the whole column, so the caption moves with the
    // field; the field itself gets no modifier.
    Column(modifier = modifier) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            textStyle = textStyle,
            label = label,
            leadingIcon = leadingIcon,
            isError = supportingText != null,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
        )
        // An empty string still counts as present: the field turns red and an empty caption line
        // is laid out under it.
        if (supportingText != null) {
            Text(
                text = supportingText,
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.caption,
                modifier = Modifier.padding(start = 16.dp, top = 4.dp),
            )
        }
    }
}
