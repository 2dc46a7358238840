/*
 * Converts a shipment DTO into a Shipment. Its items go through OrderItemMapper with the currency
 * from Params, and its address goes through paymentMapper.mapShippingAddress, the same call
 * OrderDetailsMapper uses for the order's shipping address.
 */
package app.order.mapper

import app.common.func.Converter
import app.order.Shipment
import mapper.CartItemMapper
import com.alrovex.client.menu.api.dto.order.ShipmentDto
import java.util.Currency

class ShipmentMapper(
    private val itemMapper: OrderItemMapper,
    private val paymentMapper: CartItemMapper
) :
    Converter<ShipmentMapper.Params, Shipment> {
    data class Params(
        val shipmentDto: ShipmentDto,
        val currency: Currency
    )

    override fun convert(from: Params): Shipment {
        return with(from.shipmentDto) {
            // status and trackingUrl are copied as they are, without mapping.
            Shipment(
                id = id,
                status = status,
                trackingUrl = trackingUrl,
                items = items.map { itemMapper.convert(OrderItemMapper.Params(it, from.currency)) },
                shippingAddress = paymentMapper.mapShippingAddress(shippingAddress)
            )
        }
    }
}
