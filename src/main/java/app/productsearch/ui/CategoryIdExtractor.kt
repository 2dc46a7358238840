/*
 * Function object that maps a Category to its categoryId.
 */
package app.productsearch.ui

import category.Category

object CategoryIdExtractor : (Category) -> Long {
    override fun invoke(category: Category): Long = category.categoryId
}
