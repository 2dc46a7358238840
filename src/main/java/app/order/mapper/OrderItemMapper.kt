/*
 * Builds an OrderItem from an item DTO plus a currency that only Params carries.
 * OrderDetailsMapper and ShipmentMapper both call it, so an item's prices are built the same way
 * in either place.
 */
package app.order.mapper

import app.common.func.Converter
import app.order.OrderItem
import app.order.OrderItemPrice
import app.model2.Price
import com.alrovex.client.menu.api.dto.order.OrderItemDto
import data.mapper.ImageDtoMapper
import java.util.Currency

class OrderItemMapper(
    private val imageMapper: ImageDtoMapper
) : Converter<OrderItemMapper.Params, OrderItem> {
    /**
     * Params bundles the DTO with the currency so the class fits the single-argument Converter
     * interface.
     */
    data class Params(
        val orderItemDto: OrderItemDto,
        val currency: Currency
    )

    override fun convert(from: Params): OrderItem {
        return with(from.orderItemDto) {
            // Unit price, line total and tax all take the same currency. A null image stays null
            // and never reaches imageMapper.
            OrderItem(
                id = id,
                productId = productId,
                name = name,
                model = model,
                image = image?.let(imageMapper::convert),
                sku = sku,
                quantity = quantity,
                price = OrderItemPrice(
                    single = Price(price, from.currency),
                    total = Price(total, from.currency),
                    tax = Price(tax, from.currency)
                ),
                reward = reward,
            )
        }
    }
}
