package app.productreviews2

import app.data.fetch.fetchWithRefreshMode
import app.either.Either
import app.loadmode.LoadMode
import app.model2.Page
import androidx.paging.PagingData
import app.repository.ProductReviewsKey
import app.repository.mapToRepositoryData
import app.usecase.FetchProductReviewsUseCase
import app.usecase.GetProductReviewsUseCase
import data.model.ProductReviewItem
import kotlinx.coroutines.flow.Flow
import paging.cache.BaseCacheablePagingSource

/**
 * Reads cached reviews through the reviews store and fetches numbered pages through the
 * repository, both keyed by productId.
 */
class ProductReviewsPagingSource(
    private val getProductReviewsUseCase: GetProductReviewsUseCase,
    private val fetchProductReviewsUseCase: FetchProductReviewsUseCase,
    private val productId: Long
) : BaseCacheablePagingSource<ProductReviewItem, ProductReviewItem>() {

    override val pagingFlow: Flow<PagingData<ProductReviewItem>> get() {

        // Cached reads always use Refresh mode and the key of page 1, whatever page number
        // fetchPage later receives.
        val cacheRefreshMode = LoadMode.Refresh
        val key = ProductReviewsKey(productId = productId, page = 1)

        return asDataSourceCacheFlow(getProductReviewsUseCase
            .repository
            .reviewsStore
            .fetchWithRefreshMode(key, cacheRefreshMode)
            .mapToRepositoryData())
    }

    override suspend fun mapItems(items: List<ProductReviewItem>): List<ProductReviewItem> {
        return items
    }

    /**
     * The page number becomes the key's page. A Left result is rethrown with a fixed message, so
     * the error value is dropped.
     */
    override suspend fun fetchPage(page: Int): Page<ProductReviewItem> =
        when (val result = fetchProductReviewsUseCase
            .repository
            .fetchProductReviews(ProductReviewsKey(productId = productId, page = page))
        ) {
            is Either.Left -> throw RuntimeException("There was an error while fetching the review")
            is Either.Right -> result.value
        }

}
