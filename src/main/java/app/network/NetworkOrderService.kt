/*
 * Serves orders from OrdersApi, turning paged order responses and single order details into domain
 * models through the injected mappers.
 */
package app.network

import app.datasource.StoreDataSource
import app.model2.Page
import app.order.Order
import app.order.OrderDetails
import app.order.mapper.OrderDetailsMapper
import com.alrovex.client.menu.api.dto.order.OrderDetailsDto
import mapper2.ModelMapper
import paging.PageMapper
import remoteapi.OrdersApi

class NetworkOrderService(
    private val orderApi: OrdersApi,
    private val pageMapper: PageMapper,
    private val requestMapper: ModelMapper,
    private val detailsMapper: OrderDetailsMapper
) : StoreDataSource {
    /**
     * The page number goes to the API unchanged, and PageMapper builds the resulting Page using
     * requestMapper.
     */
    override suspend fun fetchStoreItems(page: Int): Page<Order> =
        pageMapper.map(orderApi.getOrders(page), requestMapper)

    /**
     * The response data is cast to OrderDetailsDto, so a payload of any other type throws
     * ClassCastException.
     */
    override suspend fun fetchDetail(id: Long): OrderDetails =
        detailsMapper.convert(orderApi.getOrderDetails(id).data as OrderDetailsDto)

}
