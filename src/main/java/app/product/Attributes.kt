/*
 * Renders a collapsible product-details section whose body is one styled text that lists each
 * attribute as a bold name label followed by its value. Attributes are sorted with ItemComparator
 * first, and each one gets its own line.
 */
package app.product

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.alrovex.client.R
import data.model.ProductAttribute
import data.model.ProductAttributeFilter
import app.ui.AppTypography

@Composable
 fun Attributes(
     attributes: List<ProductAttribute>,
     filters: List<ProductAttributeFilter>,
     expanded: Boolean,
     onClick: () -> Unit,
     modifier: Modifier = Modifier,
) {

    val title = stringResource(R.string.product_details_label)
    CollapsibleSection(
        expanded = expanded,
        title = title,
        onClick = onClick,
        modifier = modifier
    ) {
        val lineHeight = 30.sp
        // sortedWith returns a new list, so the caller's attributes keep their original order.
        val items = attributes.sortedWith(ItemComparator<ProductAttribute>())
        val annotated = buildAnnotatedString {
            items.forEachIndexed { i, attr ->
                withStyle(AppTypography.BodyBold.toSpanStyle()) {
                    append(
                        stringResource(R.string.product_details_item_name_label, attr.name)
                    )
                }
                append(" ")

                val filter =
                    filters.firstOrNull { it.attributeIds.contains(attr.id) }

                withStyle(AppTypography.Body.toSpanStyle()) { append(attr.value) }

                // No newline follows the last entry, so there is no blank trailing line, and an
                // empty list yields empty text.
                if (i != items.lastIndex) append("\n")
            }
        }
        Text(text = annotated, lineHeight = lineHeight)
    }
}
