/*
 * Orders product discounts by their quantity.
 */
package app.product.usecase

import app.model2.compareNullable
import data.model.ProductDiscount

internal class ProductComparator : Comparator<ProductDiscount> {
    override fun compare(first: ProductDiscount, last: ProductDiscount): Int {
        // The arguments are passed last-first, which reverses compareNullable's order of
        // quantities.
        return compareNullable(last.quantity, first.quantity)
    }
}
