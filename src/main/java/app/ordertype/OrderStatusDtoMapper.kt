package app.ordertype

import app.order.OrderType

/**
 * Maps the order type string of the order DTOs. The value is matched against the OrderType names
 * ignoring case and underscores, so "online", "Online", "in_store" and "InStore" all map; any other
 * value throws IllegalArgumentException.
 */
class OrderStatusDtoMapper {

    fun toOrderType(from: String): OrderType =
        OrderType.values().find { it.name.equals(from.replace("_", ""), ignoreCase = true) }
            ?: throw IllegalArgumentException("Unsupported order type: $from")
}
