/*
 * Holds shared pieces of the registration form. FormTextField wraps a white Material TextField in
 * a column and puts the error text under it. scrollOnKeyboardOpen is a modifier that runs a scroll
 * callback when the soft keyboard becomes visible. VerticalSpacer turns an Int into a dp gap.
 */
package app.register

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.ui.AppTypography
import com.google.accompanist.insets.LocalWindowInsets

/**
 * A registration form field: a text field with its label, and below it the error text when there
 * is one.
 */
@Composable
fun FormTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = AppTypography.inputText,
    label: @Composable () -> Unit,
    error: String? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    shape: Shape = TextFieldDefaults.TextFieldShape,
) {
    // Only this column fills the width unconditionally. The caller's modifier goes to the
    // TextField alone, so its padding or focus handling never touches the error line.
    Column(Modifier.fillMaxWidth()) {
        // isError is true for any non-null error, an empty string included, so the field can take
        // the error colours with no text shown under it.
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier.fillMaxWidth(),
            textStyle = textStyle,
            label = label,
            leadingIcon = leadingIcon,
            isError = error != null,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            shape = shape,
            colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.White),
        )
        // The error line is in the composition only while error is non-null, so the column grows
        // and shrinks as errors come and go.
        if (error != null) {
            Text(error, Modifier.padding(horizontal = 16.dp, vertical = 4.dp), style = AppTypography.errorLabel)
        }
    }
}

/**
 * Runs scroll each time the keyboard opens; the callers' blocks check their own focus flag.
 */
fun Modifier.scrollOnKeyboardOpen(scroll: suspend () -> Unit): Modifier = composed {
    // Reading the IME insets from the composition local makes this modifier recompose whenever
    // keyboard visibility changes.
    val imeVisible = LocalWindowInsets.current.ime.isVisible
    // Keying the effect on imeVisible restarts it on each flip. scroll runs once per change to
    // visible, and also on first composition if the keyboard is already open. Hiding the keyboard
    // cancels a scroll that is still running.
    LaunchedEffect(imeVisible) {
        if (imeVisible) scroll()
    }
    // The factory returns its receiver with nothing added, so the modifier adds no layout or
    // drawing and only carries the effect.
    this
}

/**
 * height is read as dp, so VerticalSpacer(modifier, 8) gives an 8 dp gap.
 */
@Composable
fun VerticalSpacer(modifier: Modifier, height: Int) = Spacer(modifier.height(height.dp))
