/*
 * Builds two Store4 stores without a source of truth, one for order pages keyed by page number and
 * one for order details keyed by id, both fetching from the store data source. The stream methods
 * emit cached data first and then a refreshed value, mapped to StoreResult. getOrders bypasses the
 * cache, and clearAll empties both stores.
 */
package app.repository

import app.order.Order
import app.order.OrderDetails
import app.model2.Page
import app.datasource.StoreDataSource
import app.loadmode.SuspendLoader
import com.dropbox.android.external.store4.ExperimentalStoreApi
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.flow.Flow

class OrderRepository(
    private val orderService: StoreDataSource,
) : SuspendLoader {

    private val ordersStore: Store<Int, Page<Order>> =
        StoreBuilder.from(Fetcher.of { page: Int -> orderService.fetchStoreItems(page) }).build()

    private val orderStore: Store<Long, OrderDetails> =
        StoreBuilder.from(Fetcher.of { id: Long -> orderService.fetchDetail(id) }).build()

    /**
     * The cached page first, then the page fetched again.
     */
    fun orders(page: Int): Flow<StoreResult<Page<Order>>> =
        ordersStore.stream(StoreRequest.cached(page, refresh = true)).mapToRepositoryData()

    /**
     * Skips any cached page and suspends until the fetcher returns; a failed fetch is thrown to
     * the caller.
     */
    suspend fun getOrders(page: Int): Page<Order> = ordersStore.fresh(page)

    /**
     * The cached order first, then the order fetched again.
     */
    fun order(id: Long): Flow<StoreResult<OrderDetails>> =
        orderStore.stream(StoreRequest.cached(id, refresh = true)).mapToRepositoryData()

    @OptIn(ExperimentalStoreApi::class)
    override suspend fun clearAll() {
        ordersStore.clearAll()
        orderStore.clearAll()
    }
}
