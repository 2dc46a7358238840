/*
 * Pages product search results for one query: each page number is loaded from the product list
 * store, keyed by query and page.
 */
package app.search

import paging.cache.CacheablePagingSource
import app.product.usecase.ProductSearchUseCase
import app.repository.ProductQuery
import com.dropbox.android.external.store4.get
import data.model.Product

class SearchProductsSource(private val query: String, private val searchProductsUseCase: ProductSearchUseCase) : CacheablePagingSource<Product, Product>() {

    /**
     * Every query and page pair is a separate store key.
     */
    override suspend fun fetchPage(page: Int) = searchProductsUseCase.productRepository.productListStore.get(ProductQuery.SearchProducts(query, page))

    override suspend fun mapItems(items: List<Product>): List<Product> {
        return items
    }

}
