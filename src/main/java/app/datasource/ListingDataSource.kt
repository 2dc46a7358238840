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

/**
 * Each ProductQuery subtype has its own method. Paged queries return Page directly, while
 * single-item and feed calls wrap failure in Either.
 */
interface ListingDataSource {

    suspend fun fetchCount(query: ProductQuery.CategoryProducts): CategoryProducts

    suspend fun filter(query: ProductQuery.SaleProducts): Page<Product>

    suspend fun query(query: ProductQuery.PointStoreProducts): Page<Product>

    suspend fun search(query: ProductQuery.SearchProducts): Page<Product>

    /**
     * refreshFeed and fetchFeed share one return type, so callers can handle both results the same
     * way.
     */
    suspend fun refreshFeed(): Either<Error, List<Product>>

    suspend fun fetchFeed(): Either<Error, List<Product>>

    suspend fun fetchItem(itemId: Long): Either<Error, ProductDetails>

    suspend fun fetchRecord(itemId: Long, recordId: Long): UserGalleryItem

    /**
     * page selects which page of records to load for itemId.
     */
    suspend fun fetchRecords(itemId: Long, page: Int): Either<Error, Page<UserGalleryItem>>

    suspend fun fetchItemPage(itemId: Long, page: Int): Either<Error, Page<ProductReviewItem>>
}
