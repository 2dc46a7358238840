/*
 * Converts one order total DTO into an OrderTotal, using the currency the caller passes through
 * Params. OrderDetailsMapper does this for every entry of orderTotals.
 */
package app.order.mapper

import app.common.func.Converter
import app.order.OrderTotal
import app.model2.Price
import app.mapping2.FilterMapper
import com.alrovex.client.menu.api.dto.order.OrderTotalDto
import java.util.Currency

class OrderTotalMapper(
    private val moneyMapper: FilterMapper
) : Converter<OrderTotalMapper.Params, OrderTotal> {
    data class Params(
        val orderTotalDto: OrderTotalDto,
        val currency: Currency
    )

    /**
     * value is paired with the Params currency, and type is mapped through
     * moneyMapper.toOrderTotalType.
     */
    override fun convert(from: Params): OrderTotal {
        return with(from.orderTotalDto) {
            // displayName and sortOrder are copied unchanged, and no sorting by sortOrder happens
            // here.
            OrderTotal(
                type = moneyMapper.toOrderTotalType(type),
                displayName = displayName,
                value = Price(value, from.currency),
                sortOrder = sortOrder
            )
        }
    }
}
