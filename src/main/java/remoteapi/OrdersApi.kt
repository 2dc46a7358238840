package remoteapi

import cq.f_2
import cq.s_2
import cq.t_2
import com.alrovex.client.base.api.dto.DataDto
import com.alrovex.client.base.api.dto.PageableDto
import com.alrovex.client.menu.api.dto.order.OrderDetailsDto
import com.alrovex.client.menu.api.dto.order.OrderDto
import authentication.Authenticated

interface OrdersApi {

    /**
     * Pages are requested by page number.
     */
    @Authenticated
    @f_2("v1/orders")
    suspend fun getOrders(@t_2("page") page: Int): PageableDto<OrderDto>

    /**
     * The include query returns order lines and totals in the same response.
     */
    @Authenticated
    @f_2("v1/orders/{orderId}?include=order_lines,order_totals")
    suspend fun getOrderDetails(@s_2("orderId") orderId: Long): DataDto<OrderDetailsDto>
}
