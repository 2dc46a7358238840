/*
 * Lays out the category search bar as one row: back button, a search button that fills the free
 * width, and the cart icon with its count, separated by 8 dp spacers.
 */
package app.category.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.CartIconButton
import com.alrovex.client.R
import app.ui.BackButton
import app.ui.BarHeight
import app.ui.showSearchButton

@Composable
fun SearchBarContent(
    navigateBack: () -> Unit,
    navigateToSearch: () -> Unit,
    cartSize: Int,
    onCartClick: () -> Unit
) {
    // The row's height is fixed to BarHeight with 12 dp side padding, and its children are centred
    // vertically.
    Row(
        modifier = Modifier.height(BarHeight).padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        BackButton(navigateBack)
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives the search button all the width left after the fixed-size buttons and
        // spacers.
        showSearchButton(
            stringResource(R.string.category_action_search),
            navigateToSearch,
            Modifier.weight(1f)
        )
        Spacer(Modifier.width(8.dp))
        CartIconButton(
            cartSize,
            onCartClick
        )
    }
}
