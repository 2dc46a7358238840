package pagination

import app.model2.Page
import app.order.Order
import app.repository.OrderRepository
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import paging.cache.BaseCacheablePagingSource

/**
 * Each call of [create] gives a new source, because the Pager needs a fresh one after every
 * invalidation.
 */
class OrdersPagingSourceFactory(
    private val orderRepository: OrderRepository,
) {
    fun create(): OrdersPagingSource = OrdersPagingSource(orderRepository)
}

/**
 * Pages of the user's orders. Pages are fetched from the network; [updates] gives the cached first
 * page to show while the fetch runs.
 */
class OrdersPagingSource(
    private val orderRepository: OrderRepository,
) : BaseCacheablePagingSource<Order, Order>() {

    override suspend fun fetchPage(page: Int): Page<Order> = orderRepository.getOrders(page)

    override suspend fun mapItems(items: List<Order>): List<Order> = items

    override val pagingFlow: Flow<PagingData<Order>>
        get() = asDataSourceCacheFlow(orderRepository.orders(1))

    fun updates(): Flow<PagingData<Order>> = pagingFlow
}
