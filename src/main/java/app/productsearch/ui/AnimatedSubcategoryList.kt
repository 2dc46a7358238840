/*
 * Renders a category's direct subcategories as a divided list and passes each tapped one to the
 * callback.
 */
package app.productsearch.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import category.Category

@Composable
fun AnimatedVisibilityScope.AnimatedSubcategoryList(
    category: Category,
    onSubcategorySelected: (Category) -> Unit
) {
    ProductItemsWithDividers(category.subcategories, onSubcategorySelected)
}
