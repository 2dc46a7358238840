/*
 * Each sealed subtype names one kind of product listing with its parameters and a page, so a when
 * over ProductQuery can cover all four cases exhaustively.
 */
package app.repository

import app.model.ProductFilterId
import app.model.ProductFilterValueId

sealed class ProductQuery {
    data class CategoryProducts(
        val searchName: String,
        val page: Int,
        val filters: Map<ProductFilterId, Set<ProductFilterValueId>>,
    ) : ProductQuery()

    data class SaleProducts(val saleId: Long, val page: Int) : ProductQuery()

    data class PointStoreProducts(val page: Int) : ProductQuery()

    data class SearchProducts(val query: String, val page: Int) : ProductQuery()
}
