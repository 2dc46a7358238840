/*
 * Draws a clickable filter header row: a styled title giving the selected filter count and, when
 * known, the matching result count, then a filter icon. A selectedCount of zero picks the plain
 * title style and icon; any other value picks the selected ones.
 */
package app.category.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.ui.AppTypography
import com.alrovex.client.R

private class FilterCountLabel(
    val onClick: () -> Unit,
    val selectedCount: Int,
    val resultCount: Int?,
) {
    @Composable
    operator fun invoke() {
        // Clickable comes before padding, so the padded area responds to taps too.
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An annotated string lets the count prefix and the result suffix carry different span
            // styles.
            val title = buildAnnotatedString {
                val titleStyle =
                    if (selectedCount == 0) AppTypography.filterTitle else AppTypography.filterTitleSelected
                withStyle(titleStyle.toSpanStyle()) {
                    // The count is passed twice: once to pick the plural form and once as the
                    // format argument.
                    append(pluralStringResource(R.plurals.category_filters_prefix, selectedCount, selectedCount))
                }
                // A null resultCount drops the suffix, e.g. selectedCount 2 with resultCount null
                // shows only the prefix.
                if (resultCount != null) {
                    val filtersResult =
                        pluralStringResource(R.plurals.category_results_suffix, resultCount, resultCount)
                    val resultStyle =
                        if (selectedCount == 0) AppTypography.filterTitle else AppTypography.filterResultsSelected
                    withStyle(resultStyle.toSpanStyle()) {
                        append(" - ")
                        append(filtersResult)
                    }
                }
            }

            // Weight lets the title fill the remaining width, pushing the icon to the end of the
            // row.
            Text(title, Modifier.weight(1f))
            Image(
                painterResource(
                    if (selectedCount == 0) R.drawable.ic_filters else R.drawable.ic_filters_selected
                ),
                contentDescription = null,
                modifier = Modifier.padding(start = 16.dp)
            )
        }
    }
}
