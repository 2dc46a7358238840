/*
 * Provides outlined text inputs that draw their own 2dp rounded border, whose color animates with
 * error and focus state. TextField tracks focus itself, hides Material's built-in outline, and
 * swaps its trailing slot for a clear button when clearing is allowed and the field is focused and
 * non-empty. PasswordTextField wraps TextField with a local toggle between masked and plain text
 * and forces single-line password input. IconButton is the clear button; Material's button is
 * imported under another name so both can be used here.
 */
package app.products.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton as MaterialIconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.AppColors3
import app.ui.AppTypography

@Composable
fun TextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    hint: String? = null,
    enabled: Boolean = true,
    keyboardActions: KeyboardActions = KeyboardActions(),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: (@Composable () -> Unit)? = null,
    showClearButton: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    isError: Boolean = false,
    singleLine: Boolean = false,
) {
    // Only onFocusChanged on the field's modifier sets this. It starts false, so the first frame
    // uses the unfocused border and hides the clear button.
    var isFocused by remember { mutableStateOf(false) }

    // Error takes precedence over focus, so a focused field in error shows the error color. The
    // target is recomputed on each recomposition, and the change is animated rather than jumping.
    val color by animateColorAsState(
        if (isError) AppColors3.Field.Error
        else when {
            isFocused -> AppColors3.Field.Border.Focused
            else -> AppColors3.Field.Border.Unfocused
        }
    )

    Column(modifier = modifier) {
        // The built-in outline is hidden; the animated border below replaces it
        OutlinedTextField(
            shape = RoundedCornerShape(8.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.White,
                cursorColor = AppColors3.Field.Cursor,
                errorCursorColor = AppColors3.Field.Error,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
                disabledBorderColor = Color.Transparent,
                errorBorderColor = Color.Transparent,
                errorTrailingIconColor = AppColors3.Field.Error,
                focusedLabelColor = AppColors3.Field.Label,
                unfocusedLabelColor = AppColors3.Field.Label,
                errorLabelColor = AppColors3.Field.Error,
            ),
            modifier = Modifier
                .fillMaxWidth()
                .border(2.dp, color, RoundedCornerShape(8.dp))
                .onFocusChanged { isFocused = it.isFocused },
            value = value,
            onValueChange = onValueChange,
            enabled = enabled,
            label = {
                if (label != null) {
                    // Long labels are cut to one line with an ellipsis. With a null label the slot
                    // lambda is still passed but emits nothing.
                    Text(label, overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
            },
            trailingIcon = {
                // The clear button takes the place of the trailing icon while focused and non-empty
                if (showClearButton && value.isNotEmpty() && isFocused) {
                    // Clearing only reports an empty string through onValueChange, so the caller's
                    // state stays the source of truth. Once the caller passes back an empty value,
                    // the condition fails and the caller's trailingIcon, if any, returns.
                    IconButton(onClick = { onValueChange("") })
                } else if (trailingIcon != null) {
                    trailingIcon()
                }
            },
            isError = isError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
        )
        // The hint sits below the field and switches to the error style when isError is true, so
        // the same line can carry an error message.
        if (hint != null) {
            Text(
                hint,
                modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 12.dp),
                style = if (isError) AppTypography.HelperError else AppTypography.Helper
            )
        }
    }
}

@Composable
fun PasswordTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isError: Boolean = false,
    label: String? = null,
    hint: String? = null,
    keyboardActions: KeyboardActions = KeyboardActions(),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    // This starts false, so the text is masked until the user taps the toggle. It is remembered
    // across recompositions.
    var showPassword by remember { mutableStateOf(false) }

    // The copy keeps the caller's other keyboard options and overrides only keyboardType.
    // showClearButton keeps its default of false, so the trailing slot always holds the visibility
    // toggle.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = label,
        hint = hint,
        enabled = enabled,
        keyboardActions = keyboardActions,
        keyboardOptions = keyboardOptions.copy(keyboardType = KeyboardType.Password),
        visualTransformation = if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = {
            val icon = if (showPassword) Icons.Filled.Visibility else Icons.Filled.VisibilityOff
            MaterialIconButton(
                onClick = { showPassword = !showPassword }
            ) {
                // The icon shows Visibility while the text is plain and VisibilityOff while it is
                // masked. It has no content description.
                Icon(icon, contentDescription = null)
            }
        },
        maxLines = 1,
        isError = isError,
        singleLine = true,
    )
}

@Composable
fun IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This always shows the Clear icon. The caller decides what the click does; TextField passes a
    // callback that empties the value.
    MaterialIconButton(onClick = onClick, modifier = modifier) {
        Icon(Icons.Filled.Clear, contentDescription = null)
    }
}
