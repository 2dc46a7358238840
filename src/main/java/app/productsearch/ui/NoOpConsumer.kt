/*
 * Defines two private category callbacks, both of which discard the category they receive.
 */
package app.productsearch.ui

import category.Category2

private object NoOpConsumer : (Category2) -> Unit {
    override fun invoke(value: Category2) = Unit
}

private object IgnoredCategoryConsumer : (Category2) -> Unit {
    override fun invoke(value: Category2) = Unit
}
