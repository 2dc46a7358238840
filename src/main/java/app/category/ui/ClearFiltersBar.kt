/*
 * Renders a centered, tappable label that calls the supplied callback when tapped; it holds no
 * state, so what clearing the filters does is up to the caller's onClearAll.
 */
package app.category.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.AppTextStyles
import com.alrovex.client.R

@Composable
fun ClearFiltersBar(onClearAll: () -> Unit) {
    // The click handler sits on the Box rather than the Text, so the padding around the label is
    // also tappable.
    Box(
        modifier = Modifier.clickable(onClick = onClearAll),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.category_clear_all_filters),
            modifier = Modifier.padding(horizontal = 8.dp),
            textAlign = TextAlign.Center,
            style = AppTextStyles.label,
        )
    }
}
