/*
 * Converts an order details DTO into the OrderDetails model. Type, status and both addresses go
 * through injected mappers, and each nested list goes through ShipmentMapper, OrderItemMapper or
 * OrderTotalMapper. The DTO's currency is read once and passed to every nested converter through
 * its Params, so all prices in the result share that one currency. All nested conversion runs
 * eagerly inside convert, so an exception from any child mapper aborts the whole conversion.
 */
package app.order.mapper

import app.common.func.Converter
import app.order.OrderDetails
import mapper.CartItemMapper
import mapper.DtoToModelMapper
import app.mapping2.ProductSwitchMapper
import app.ordertype.OrderStatusDtoMapper
import com.alrovex.client.menu.api.dto.order.OrderDetailsDto
import app.model2.Price

class OrderDetailsMapper(
    private val statusMapper: OrderStatusDtoMapper,
    private val customerMapper: ProductSwitchMapper,
    private val priceMapper: CartItemMapper,
    private val addressMapper: DtoToModelMapper,
    private val shipmentMapper: ShipmentMapper,
    private val itemMapper: OrderItemMapper,
    private val totalMapper: OrderTotalMapper
) : Converter<OrderDetailsDto, OrderDetails> {
    override fun convert(from: OrderDetailsDto): OrderDetails {
        return with(from) {
            // totalPrice pairs the raw order total with the DTO currency. The other scalar fields are
            // copied unchanged.
            OrderDetails(
                id = id,
                type = statusMapper.toOrderType(type),
                status = customerMapper.toOrderStatus(status),
                firstName = firstName,
                lastName = lastName,
                fullName = fullName,
                email = email,
                shippingAddress = priceMapper.mapShippingAddress(shippingAddress),
                paymentAddress = addressMapper.mapPaymentAddress(paymentAddress),
                paymentMethod = paymentMethod,
                carrier = carrier,
                storeName = storeName,
                totalPrice = Price(orderTotal, currency),
                dateCreated = dateCreated,
                dateModified = dateModified,
                reward = reward,
                shipments = shipments.map {
                    // Each shipment gets the order-level currency, and ShipmentMapper passes it on
                    // to OrderItemMapper for that shipment's items, so those prices match the ones
                    // in items below.
                    shipmentMapper.convert(
                        ShipmentMapper.Params(
                            shipmentDto = it,
                            currency = currency
                        )
                    )
                },
                items = orderLines.data.map {
                    // orderLines and orderTotals are read through their data property. The output
                    // keeps the DTO list order, and an empty list gives an empty list.
                    itemMapper.convert(OrderItemMapper.Params(it, currency))
                },
                totals = orderTotals.data.map {
                    totalMapper.convert(OrderTotalMapper.Params(it, currency))
                }
            )
        }
    }
}
