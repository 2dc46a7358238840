/*
 * Declares authenticated Retrofit calls for orders: a paged order list and the details of one
 * order.
 */
package remoteapi

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import com.alrovex.client.base.api.dto.DataDto
import com.alrovex.client.base.api.dto.PageableDto
import com.alrovex.client.menu.api.dto.order.OrderDetailsDto
import com.alrovex.client.menu.api.dto.order.OrderDto
import authentication.Authenticated

interface OrdersApi {

    @Authenticated
    @GET("v1/orders")
    suspend fun getOrders(@Query("page") page: Int): PageableDto<OrderDto>

    @Authenticated
    @GET("v1/orders/{orderId}?include=order_lines,order_totals")
    suspend fun getOrderDetails(@Path("orderId") orderId: Long): DataDto<OrderDetailsDto>
}
