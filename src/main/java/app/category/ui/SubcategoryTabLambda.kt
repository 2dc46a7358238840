/*
 * Draws one subcategory tab label as padded text, with the style chosen by the selected flag. It
 * is a composable function object so it can be passed in as tab content.
 */
package app.category.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.CategoryTabStyles

internal class SubcategoryTabLambda(
    private val selected: Boolean,
    private val title: String
) : @Composable (ColumnScope) -> Unit {
    /**
     * The ColumnScope argument is not used, and the text gets 16 dp horizontal and 12 dp vertical
     * padding.
     */
    @Composable
    override fun invoke(tab: ColumnScope) {
        val textStyle =
            if (selected) CategoryTabStyles.selectedText else CategoryTabStyles.labelText

      Text(
            title, Modifier.padding(
          horizontal = 16.dp,
          vertical = 12.dp
            ), style = textStyle
        )
    }
}
