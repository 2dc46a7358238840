/*
 * Fetches pages of Order by page number and OrderDetails by id, neither wrapped in Either.
 */
package app.datasource

import app.model2.Page
import app.order.Order
import app.order.OrderDetails

interface StoreDataSource {

    suspend fun fetchStoreItems(page: Int): Page<Order>

    suspend fun fetchDetail(id: Long): OrderDetails
}
