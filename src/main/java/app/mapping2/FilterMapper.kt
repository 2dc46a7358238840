/*
 * Maps commerce DTOs or raw strings into app models, with the branch fixed once by kind at
 * construction. convert receives Any and casts it, so callers must pass the input type that
 * matches kind, or a ClassCastException follows. toOrderTotalType and toFilterAttribute are also
 * public, so callers such as ProductDetailsMapper can use them directly without going through
 * kind.
 */
package app.mapping2

import app.common.func.Converter
import app.model.ProductFilterValue
import app.order.OrderTotalType
import com.alrovex.client.commerce.api.dto.product.ProductAttributeFilterDto
import com.alrovex.client.commerce.api.dto.product.filter.ProductFilterValueDto
import data.model.ProductAttributeFilter

class FilterMapper(
    private val kind: Int,
) : Converter<Any, Any> {

    // kind picks the mapping: 0 = attribute filter, 1 = filter value, anything else = order total type
    override fun convert(from: Any): Any = when (kind) {
        0 -> toFilterAttribute(from as ProductAttributeFilterDto)
        1 -> ProductFilterValue(
            value = (from as ProductFilterValueDto).value,
            count = from.count,
        )
        else -> toOrderTotalType(from as String)
    }

    /**
     * Lowercases the input first, so "SUB_TOTAL" and "sub_total" both give Subtotal; any other
     * string throws instead of falling back to a default.
     */
    fun toOrderTotalType(from: String): OrderTotalType = when (from.lowercase()) {
        "coupon" -> OrderTotalType.Coupon
        "reward" -> OrderTotalType.Reward
        "shipping" -> OrderTotalType.Shipping
        "sub_total" -> OrderTotalType.Subtotal
        "tax" -> OrderTotalType.Tax
        "plus_member" -> OrderTotalType.PlusMember
        "total" -> OrderTotalType.Total
        else -> throw IllegalArgumentException("Unsupported order total type: $from")
    }

    fun toFilterAttribute(from: ProductAttributeFilterDto) = ProductAttributeFilter(
        id = from.id,
        key = from.key,
        value = from.value,
        groupId = from.groupId,
        attributeIds = from.attributeIds,
    )
}
