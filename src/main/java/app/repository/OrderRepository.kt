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

class OrderRepository(
    private val orderService: StoreDataSource,
) : SuspendLoader {

    /**
     * Neither store has a source of truth, so each page number or order id is cached separately in
     * memory.
     */
    private val ordersStore: Store<Int, Page<Order>> =
        StoreBuilder.from(Fetcher.of { page: Int -> orderService.getOrders(page) }).build()

    private val orderStore: Store<Long, OrderDetails> =
        StoreBuilder.from(Fetcher.of { id: Long -> orderService.getOrderDetails(id) }).build()

    @OptIn(ExperimentalStoreApi::class)
    override suspend fun clearAll() {
        // Both stores are cleared so neither page lists nor order details outlive a reset.
        ordersStore.clearAll()
        orderStore.clearAll()
    }
}
