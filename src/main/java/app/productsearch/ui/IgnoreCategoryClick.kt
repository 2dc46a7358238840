package app.productsearch.ui

import category.Category

// Object singleton for category click handler
object IgnoreCategoryClick : Function1<Category, Unit> {
    /**
     * One shared handler that ignores the category.
     */
    override fun invoke(category: Category) {}
}
