package app.search

import paging.cache.CacheablePagingSource
import app.product.usecase.ProductSearchUseCase
import app.repository.ProductQuery
import v9.p_2

class SearchProductsSource(private val query: String, private val searchProductsUseCase: ProductSearchUseCase) : CacheablePagingSource<Product>() {

    /**
     * Each call fetches one page of results for the query given at construction.
     */
    override suspend fun fetchPage(page: Int) = p_2.b(searchProductsUseCase.productRepository.productListStore, ProductQuery.SearchProducts(query, page))

    /**
     * Items pass through unchanged; no mapping is applied.
     */
    override suspend fun mapItems(items: List<Product>): List<Product> {
        return items
    }

}
