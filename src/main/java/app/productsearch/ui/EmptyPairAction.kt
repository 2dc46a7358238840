/*
 * Callback for two categories that ignores both arguments and returns nothing.
 */
package app.productsearch.ui

import category.Category

object EmptyPairAction : Function2<Category, Category, Unit> {
    override fun invoke(first: Category, second: Category) {}
}
