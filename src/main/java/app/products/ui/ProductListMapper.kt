/*
 * Turns a list index into that inner list's short descriptions, joined with ", ".
 */
package app.products.ui

import data.model.Product

class ProductListMapper(val productLists: List<List<Product>>) : (Int) -> String {
    override fun invoke(index: Int): String {
        // An out-of-range index throws, and an empty inner list gives "".
        return productLists[index].joinToString {
            it.shortDescription
        }
    }
}
