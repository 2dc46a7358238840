/*
 * Draws the cart icon through IconLabelButton, switching to the filled drawable when the count is
 * not zero and showing the count as a badge only when it is positive.
 */
package app.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alrovex.client.R

@Composable
fun CartIconButton(
    count: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The two checks differ. For example, a count of -1 gets the filled icon but a null label, so
    // no badge is drawn.
    IconLabelButton(
        iconRes = if(count == 0) R.drawable.ic_shopping_cart else R.drawable.ic_shopping_cart_filled,
        label = if (count > 0) count.toString() else null,
        onClick = onClick,
        modifier = modifier,
        labelModifier = Modifier.padding(10.dp),
    )
}
