/*
 * Draws a single-line, pill-shaped search input: a search icon followed by a BasicTextField, with
 * a placeholder laid over the field while its text is empty. The caller owns the text state, so
 * the field shows only what the caller stores back after each onValueChange. An optional
 * FocusRequester lets the caller move focus into the field, and the keyboard's search action calls
 * onDismiss.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.alrovex.client.R

@Composable
fun SearchField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    onDismiss: (() -> Unit)? = null,
    callback: FocusRequester? = null,
) {
    // With no FocusRequester this is the empty Modifier, so then() adds nothing.
    val focusModifier = callback?.let { Modifier.focusRequester(it) } ?: Modifier

    Row(
        modifier = modifier
            .height(40.dp)
            .background(AppColors3.Search.Fill, RoundedCornerShape(50)),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Image(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = null,
            modifier = Modifier.padding(start = 12.dp).size(14.dp)
        )

        Box(
            modifier = Modifier
                .padding(start = 6.dp, end = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth().then(focusModifier),
                textStyle = AppTypography.inputText,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(
                    onSearch = { onDismiss?.invoke() }
                ),
                maxLines = 1,
            )

            // Placeholder is drawn over the empty field
            if (value.text.isEmpty() && !placeholder.isNullOrEmpty()) {
                // Declared after the field inside the Box, so it is drawn on top at TopStart; it
                // is skipped once any text exists or when the placeholder is null or empty.
                Text(
                    text = placeholder,
                    maxLines = 1,
                    style = AppTypography.placeholderText
                )
            }
        }
    }
}
