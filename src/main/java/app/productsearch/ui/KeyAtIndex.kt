package app.productsearch.ui

import category.Category2

/**
 * Lazy list key: the category id of the item at the given index.
 */
internal class KeyAtIndex(private val keys: List<Category2>) : (Any) -> Any {
    override fun invoke(key: Any): Any {
        // Throws if the key is not a Number or its index is out of range.
        val index = (key as Number).toInt()
        return keys[index].categoryId
    }
}
