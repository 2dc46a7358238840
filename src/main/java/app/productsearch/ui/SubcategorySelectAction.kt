/*
 * Binds a parent category, so a chosen subcategory is reported as the pair of parent and
 * subcategory.
 */
package app.productsearch.ui

import category.Category

class SubcategorySelectAction(
    private val onSubcategorySelected: (Category, Category?) -> Unit,
    private val category: Category
) : (Category) -> Unit {
    override fun invoke(subcategoryId: Category) {
        onSubcategorySelected(category, subcategoryId)
    }
}
