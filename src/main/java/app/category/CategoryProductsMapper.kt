/*
 * Converts a CategoryProducts result into ProductsFilters, carrying over its filters and using its
 * pagination total as the result count.
 */
package app.category

import category.CategoryProducts
import com.alrovex.client.domain.model.product.filter.ProductsFilters

object CategoryProductsMapper : (CategoryProducts) -> ProductsFilters {
    override fun invoke(categoryProducts: CategoryProducts): ProductsFilters {
        return ProductsFilters(
            filters = categoryProducts.filters,
            resultsCount = categoryProducts.pagination.total.toInt(),
        )
    }
}
