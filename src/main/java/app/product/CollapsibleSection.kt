package app.product

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.AppTypography

/**
 * A section of the product page under a title row whose arrow turns down while the section is
 * expanded; a tap on the row calls onClick, and the content shows only while expanded.
 */
@Composable
fun CollapsibleSection(
    expanded: Boolean,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Column(modifier) {
        ArrowIcon(onClick = onClick, rotation = if (expanded) 90f else 0f) {
            Text(title, style = AppTypography.sectionTitle)
        }
        if (expanded) Column(Modifier.padding(horizontal = 16.dp)) { content() }
        Separator()
    }
}
