/*
 * Top search bar laid out as one row: a close button, the search field, and a cart button showing
 * an item count. The field is controlled, so the caller owns textFieldValue and must feed each
 * onValueChange result back into it. onSearch is handed to the field as its onDismiss callback,
 * and the close button calls onClearClick.
 */
package app.productsearch.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.ui.CloseButton
import app.ui.SearchField
import app.ui.BarHeight
import app.ui.components.CartIconButton
import com.alrovex.client.R

@Composable
fun ProductSearchBar(
    textFieldValue: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    onSearch: () -> Unit,
    onClearClick: () -> Unit,
    keyboardController: SoftwareKeyboardController?,
    cartCount: Int,
    onCartClick: () -> Unit
) {
    // Height is fixed to BarHeight, and children are centred vertically so both buttons line up
    // with the taller text field.
    Row(
        modifier = Modifier
            .height(BarHeight)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CloseButton(onClick = onClearClick)
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) lets the field take all the width left after both buttons and the two 8 dp
        // spacers.
        SearchField(
            value = textFieldValue,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1f),
            placeholder = stringResource(R.string.product_search_placeholder),
            onDismiss = onSearch,
        )
        Spacer(modifier = Modifier.width(8.dp))
        // cartCount is passed through unchanged, and CartIconButton decides how it is shown.
        CartIconButton(
            count = cartCount,
            onClick = onCartClick
        )
    }
}
