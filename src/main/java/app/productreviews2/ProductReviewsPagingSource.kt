package app.productreviews2

import app.data.fetch.fetchWithRefreshMode
import app.either.Either
import app.loadmode.LoadMode
import app.model2.Page
import app.paging.PagingData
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
) : BaseCacheablePagingSource<ProductReviewItem>() {

    override fun getPagingFlow(): Flow<PagingData<ProductReviewItem>> {

        // Cached reads always use Refresh mode and a key with size 1, whatever page number
        // fetchPage later receives.
        val cacheRefreshMode = LoadMode.Refresh
        val key = ProductReviewsKey(productId = productId, size = 1)

        return getProductReviewsUseCase
            .repository
            .getReviewsStore()
            .fetchWithRefreshMode(key, cacheRefreshMode)
            .toFlow()
            .mapToRepositoryData()
            .asDataSourceCacheFlow()
    }

    override suspend fun mapItems(items: List<ProductReviewItem>): List<ProductReviewItem> {
        return items
    }

    /**
     * The page number becomes the key's size. A Left result is rethrown with a fixed message, so
     * the error value is dropped.
     */
    override suspend fun fetchPage(page: Int): Page<ProductReviewItem> =
        when (val result = fetchProductReviewsUseCase
            .repository
            .fetchProductReviews(ProductReviewsKey(productId = productId, size = page))
        ) {
            is Either.Left -> throw RuntimeException("There was an error while fetching the review")
            is Either.Right -> result.value
        }

}
