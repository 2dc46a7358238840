/*
 * Loads product data in two styles. The query-driven calls take a ProductQuery subtype and return
 * plain results, either CategoryProducts or a Page of Product. The id-based calls and the fixed
 * lists wrap failure as Error in Either. Gallery records and reviews for one item are paged by an
 * Int page number.
 */
package app.datasource

import app.either.Either
import app.gallery.UserGalleryItem
import app.model2.Page
import app.repository.ProductQuery
import category.CategoryProducts
import com.alrovex.client.domain.model.Error
import data.model.Product
import data.model.ProductDetails
import data.model.ProductReviewItem

interface ListingDataSource {

    suspend fun getCategoryProducts(query: ProductQuery.CategoryProducts): CategoryProducts

    suspend fun getProductsForSale(query: ProductQuery.SaleProducts): Page<Product>

    suspend fun getPointStoreProducts(query: ProductQuery.PointStoreProducts): Page<Product>

    suspend fun searchProducts(query: ProductQuery.SearchProducts): Page<Product>

    /**
     * getRecommendedProducts and getPopularProducts share one return type, so callers can handle both results the same
     * way.
     */
    suspend fun getRecommendedProducts(): Either<Error, List<Product>>

    suspend fun getPopularProducts(): Either<Error, List<Product>>

    suspend fun getProduct(itemId: Long): Either<Error, ProductDetails>

    /**
     * Unlike fetchRecords, this returns one gallery item directly, without Either.
     */
    suspend fun fetchRecord(itemId: Long, recordId: Long): UserGalleryItem

    suspend fun fetchRecords(itemId: Long, page: Int): Either<Error, Page<UserGalleryItem>>

    suspend fun getProductReviews(itemId: Long, page: Int): Either<Error, Page<ProductReviewItem>>
}
