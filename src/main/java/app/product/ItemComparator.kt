/*
 * Orders product attributes by their sortOrder, leaving nulls and ties entirely to
 * compareNullable.
 */
package app.product

import app.model2.compareNullable
import data.model.ProductAttribute

class ItemComparator<T> : kotlin.Comparator<ProductAttribute> {
    override fun compare(
        o1: ProductAttribute,
        o2: ProductAttribute
    ): Int {
        return compareNullable(o1.sortOrder, o2.sortOrder)
    }
}
