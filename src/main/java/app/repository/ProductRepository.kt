/*
 * Wraps one listing data source in Store4 caches for product lists, details, reviews and user
 * gallery pages, and offers suspend helpers that refresh them. Some stores call the data source
 * directly. Others build locale-aware flow objects that also receive this repository. Details,
 * reviews and gallery pages are kept in in-memory StateFlow maps that act as each store's source
 * of truth. The refresh helpers run inside Either.catch, so a Throwable that is already an Error
 * passes through as-is and any other becomes Error.UnknownError.
 */
package app.repository

import category.CategoryProducts
import app.data.fetch.fetchWithRefreshMode
import app.datasource.ListingDataSource
import app.datasource.LocaleProvider
import app.either2.getOrThrow
import app.gallery.UserGalleryItem
import app.loadmode.LoadMode
import app.loadmode.SuspendLoader
import app.model2.Page
import app.either.Either
import com.dropbox.android.external.store4.ExperimentalStoreApi
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.fresh
import com.alrovex.client.domain.model.Error
import data.model.Product
import data.model.ProductDetails
import data.model.ProductReviewItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update

/**
 * Implements SuspendLoader, whose clearAll is overridden below to reset the product stores.
 */
class ProductRepository(
    val productService: ListingDataSource,
    private val localeService: LocaleProvider
) : SuspendLoader {

    /**
     * The source of truth for productDetailsStore; each reader watches one key, and writes replace
     * the whole map so observers see an atomic snapshot.
     */
    private val productDetailsState = MutableStateFlow<Map<Long, ProductDetails>>(emptyMap())
    /**
     * Holds one entry per product and page pair, so each review page is cached separately.
     */
    private val reviewsState = MutableStateFlow<Map<ProductReviewsKey, Page<ProductReviewItem>>>(emptyMap())
    private val userGalleryState = MutableStateFlow<Map<UserGalleryQuery, Page<UserGalleryItem>>>(emptyMap())

    /**
     * Has no source of truth, so a fetched search page lives only in the store's own cache.
     */
    val productListStore = StoreBuilder.from(
        Fetcher.of<ProductQuery.SearchProducts, Page<Product>> { it ->
            productService.searchProducts(it)
        }
    ).build()

    val recommendedProductsStore = StoreBuilder.from(
        Fetcher.of<ProductQuery.SaleProducts, Page<Product>> { it ->
            productService.getProductsForSale(it)
        }
    ).build()

    /**
     * Each query gets a flow that is given the locale flow and this repository, so its emissions
     * can depend on the current locale.
     */
    val productsStore =
        StoreBuilder
            .from(
                Fetcher.ofFlow<ProductQuery.CategoryProducts, CategoryProducts> { query ->
                    CategoryProductsFlow(
                        localeService.localeFlow,
                        this,
                        query
                    )
                }
            )
            .build()


    /**
     * The key is ignored by the fetcher; refreshPopularProducts always passes Unit, so those calls
     * share one cache entry.
     */
    val popularProductsStore =
        StoreBuilder.from(
            Fetcher.ofFlow<Any, List<Product>> {
                PopularProductsFlow(
                    localeService.localeFlow,
                    this
                )
            }
        ).build()

    val recommendedStore =
        StoreBuilder.from(
            Fetcher.ofFlow<Any, List<Product>> {
                RecommendedFlow(
                    localeService.localeFlow,
                    this
                )
            }
        ).build()

    /**
     * Private, and reached only through pointStoreProducts and getPointStoreProducts.
     */
    private val categoryProductsStore =
        StoreBuilder.from(
            Fetcher.ofFlow<ProductQuery.PointStoreProducts, Page<Product>> { query ->
                PointStoreFlow(
                    localeService.localeFlow,
                    this,
                    query
                )
            }
        ).build()

    /**
     * Reads use mapLatest plus distinctUntilChanged, so a subscriber to one id is woken only when
     * that id's entry changes, not when another product is written.
     */
    val productDetailsStore = StoreBuilder.from(
        fetcher = Fetcher.ofFlow<Long, ProductDetails> { productId ->
            ProductDetailsFlow(
                localeService.localeFlow,
                this,
                productId
            )
        },
        sourceOfTruth = SourceOfTruth.of<Long, ProductDetails, ProductDetails>(
            reader = { productId ->
                productDetailsState.mapLatest { it[productId] }.distinctUntilChanged()
            },
            // Cached under the id carried by the details themselves
            writer = { _, details ->
                productDetailsState.update { it + (details.id to details) }
            },
            delete = { productId ->
                productDetailsState.update { it - productId }
            },
            deleteAll = {
                productDetailsState.emit(emptyMap())
            }
        )
    ).build()

    /**
     * getOrThrow turns a failed Either into a thrown error, which the store reports and
     * fetchProductReviews turns back into a Left.
     */
    val reviewsStore = StoreBuilder.from(
        fetcher = Fetcher.of<ProductReviewsKey, Page<ProductReviewItem>> { key ->
            productService.getProductReviews(key.productId, key.page).getOrThrow()
        },
        sourceOfTruth = SourceOfTruth.of<ProductReviewsKey, Page<ProductReviewItem>, Page<ProductReviewItem>>(
            reader = { key ->
                reviewsState.mapLatest { it[key] }.distinctUntilChanged()
            },
            writer = { key, page ->
                reviewsState.update { it + (key to page) }
            },
            delete = { key ->
                reviewsState.update { it - key }
            },
            deleteAll = {
                reviewsState.emit(emptyMap())
            }
        )
    ).build()

    /**
     * Same layout as reviewsStore: results are cached per product and page key in
     * userGalleryState.
     */
    val userGalleryStore = StoreBuilder.from(
        fetcher = Fetcher.of<UserGalleryQuery, Page<UserGalleryItem>> { key ->
            productService.fetchRecords(key.productId, key.page).getOrThrow()
        },
        sourceOfTruth = SourceOfTruth.of<UserGalleryQuery, Page<UserGalleryItem>, Page<UserGalleryItem>>(
            reader = { key ->
                userGalleryState.mapLatest { it[key] }.distinctUntilChanged()
            },
            writer = { key, page ->
                userGalleryState.update { it + (key to page) }
            },
            delete = { key ->
                userGalleryState.update { it - key }
            },
            deleteAll = {
                userGalleryState.emit(emptyMap())
            }
        )
    ).build()

    /**
     * Fetches a single gallery record without a source of truth; unlike the page fetchers, the
     * result is returned without getOrThrow.
     */
    val userGalleryItemStore = StoreBuilder.from(
        Fetcher.of<UserGalleryItemQuery, UserGalleryItem> { key ->
            productService.fetchRecord(key.productId, key.page)
        }
    ).build()

    /**
     * One page of point store products: the cached page first, then the page fetched again.
     */
    fun pointStoreProducts(query: ProductQuery.PointStoreProducts): kotlinx.coroutines.flow.Flow<StoreResult<Page<Product>>> =
        categoryProductsStore.fetchWithRefreshMode(query, app.loadmode.LoadMode.Refresh).mapToRepositoryData()

    /**
     * fresh bypasses cached data and suspends until the fetch completes, throwing on failure
     * instead of returning an Either.
     */
    suspend fun getPointStoreProducts(query: ProductQuery.PointStoreProducts): Page<Product> =
        categoryProductsStore.fresh(query)

    @OptIn(ExperimentalStoreApi::class)
    override suspend fun clearAll() {
        productListStore.clearAll()
        recommendedProductsStore.clearAll()
        productDetailsStore.clearAll()
        productsStore.clearAll()
        popularProductsStore.clearAll()
        recommendedStore.clearAll()
        categoryProductsStore.clearAll()
    }

    suspend fun fetchProductReviews(key: ProductReviewsKey): Either<Error, Page<ProductReviewItem>> {
        // If reviewsStore.fresh(key) throws an Error, it becomes the Left unchanged. Any other
        // Throwable is wrapped in UnknownError, so callers only ever handle Error.
        return Either.catch { reviewsStore.fresh(key) }
            .mapLeft { if (it is Error) it else Error.UnknownError(it) }
    }

    suspend fun refreshPopularProducts(): Either<Error, Unit> {
        return Either.catch<Unit> { popularProductsStore.fresh(Unit) }
            .mapLeft { if (it is Error) it else Error.UnknownError(it) }
    }

    /**
     * With LoadMode.Fresh the details are fetched again. collect drains the mapped flow, so the
     * call returns only after it finishes. Anything thrown on the way, including from requireData,
     * ends up as a Left.
     */
    suspend fun refreshProduct(productId: Long): Either<Error, Unit> {
        return Either.catch {
            productDetailsStore.fetchWithRefreshMode(
                productId,
                LoadMode.Fresh
            )
                .mapToRepositoryData()
                .requireData()
                .collect()
        }
            .mapLeft { if (it is Error) it else Error.UnknownError(it) }
    }

    suspend fun refreshRecommendedProducts(): Either<Error, Unit> {
        return Either.catch<Unit> { recommendedStore.fresh(Unit) }
            .mapLeft { if (it is Error) it else Error.UnknownError(it) }
    }

    /**
     * Unlike refreshProduct, this collects without requireData, so only what is thrown while
     * collecting is turned into a Left.
     */
    suspend fun refreshUserGallery(query: UserGalleryQuery): Either<Error, Unit> {
        return Either.catch {
            userGalleryStore.fetchWithRefreshMode(
                query,
                LoadMode.Fresh
            )
                .mapToRepositoryData()
                .collect()
        }
            .mapLeft { if (it is Error) it else Error.UnknownError(it) }
    }
}
