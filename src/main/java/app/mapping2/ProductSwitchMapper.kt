/*
 * The kind given at construction decides whether convert builds a ProductAttribute from an
 * attribute DTO, a FilterType from a string, or an OrderStatus from a status DTO. The Any input is
 * cast to match, so a mismatched input throws ClassCastException. The two named helpers can also
 * be called directly, bypassing kind.
 */
package app.mapping2

import app.common.func.Converter
import app.order.OrderStatus
import com.alrovex.client.commerce.api.dto.product.ProductAttributeDto
import com.alrovex.client.domain.model.product.filter.FilterType
import com.alrovex.client.menu.api.dto.order.OrderStatusDto
import data.model.ProductAttribute

class ProductSwitchMapper(
    private val kind: Int,
) : Converter<Any, Any> {

    // kind picks the mapping: 0 = attribute, 1 = filter type, anything else = order status
    override fun convert(from: Any): Any = when (kind) {
        0 -> ProductAttribute(
            id = (from as ProductAttributeDto).id,
            name = from.name,
            value = from.value,
            sortOrder = from.sortOrder,
        )
        1 -> toFilterType(from as String)
        else -> toOrderStatus(from as OrderStatusDto)
    }

    /**
     * Matches the DTO name case-insensitively and keeps displayName on the result; any unknown
     * name maps to OrderStatus.Unknown instead of throwing.
     */
    fun toOrderStatus(
        from: OrderStatusDto,
    ): OrderStatus = when (from.name.lowercase()) {
        "canceled" -> OrderStatus.Canceled(from.displayName)
        "complete" -> OrderStatus.Complete(from.displayName)
        "confirmed" -> OrderStatus.Confirmed(from.displayName)
        "fraudulent" -> OrderStatus.Fraudulent(from.displayName)
        "returned" -> OrderStatus.Returned(from.displayName)
        "pending" -> OrderStatus.Pending(from.displayName)
        "shipped" -> OrderStatus.Shipped(from.displayName)
        else -> OrderStatus.Unknown
    }

    /**
     * This match is exact and case-sensitive, unlike toOrderStatus, so "List" or "multi_select"
     * throw IllegalArgumentException.
     */
    fun toFilterType(
        from: String,
    ): FilterType = when (from) {
        "list" -> FilterType.List
        "multi-select" -> FilterType.MultiSelect
        "range" -> FilterType.Range
        "single-select" -> FilterType.SingleSelect
        "sorting" -> FilterType.Sorting
        else -> throw IllegalArgumentException("Unsupported filter type: $from")
    }
}
