/*
 * Turns commerce and menu API DTOs into app models, one DTO kind per instance. The constructor's
 * integer picks the branch in convert, which casts the untyped input and hands it to a method that
 * copies fields one to one. Instances hold no state besides that integer, so one instance can be
 * reused for many inputs of its kind.
 */
package mapper

import app.cart2.ShoppingCartItemOption
import app.common.func.Converter
import app.order.ShippingAddress
import com.alrovex.client.commerce.api.dto.cart.ShoppingCartItemOptionDto
import com.alrovex.client.menu.api.dto.order.ShippingAddressDto
import data.model.ProductPrice
import app.mapping2.ProductPrice as ApiProductPrice

class CartItemMapper(private val mapperType: Int) : Converter<Any, Any> {

    // mapperType selects which DTO type this instance maps
    override fun convert(from: Any): Any {
        // Only 0 and 1 are matched exactly; every other value, such as 2 or -1, falls through to
        // the shipping-address branch. An input of the wrong class fails at its cast with
        // ClassCastException.
        return when (mapperType) {
            0 -> mapShoppingCartItemOption(from as ShoppingCartItemOptionDto)
            1 -> mapSaleItem(from as ApiProductPrice)
            else -> mapShippingAddress(from as ShippingAddressDto)
        }
    }

    /**
     * With no sale, both sale and discountPercentage are null. This when has no
     * else, so a new ApiProductPrice subtype must be handled here.
     */
    internal fun mapSaleItem(from: ApiProductPrice): ProductPrice = when (from) {
        is ApiProductPrice.Money -> ProductPrice.Money(
            regular = from.price,
            sale = from.saleDto?.price,
            discountPercentage = from.saleDto?.discountPercentage,
            currency = from.currency,
        )
        is ApiProductPrice.Points -> ProductPrice.Points(regular = from.points)
    }

    /**
     * Unlike PaymentAddress, this also copies method.
     */
    fun mapShippingAddress(from: ShippingAddressDto): ShippingAddress {
        return ShippingAddress(
            firstName = from.firstName,
            lastName = from.lastName,
            fullName = from.fullName,
            companyName = from.companyName,
            method = from.method,
            address = from.address,
            city = from.city,
            postcode = from.postcode,
            country = from.country,
        )
    }

    /**
     * Copies id, name and value unchanged, with no defaults or checks.
     */
    private fun mapShoppingCartItemOption(from: ShoppingCartItemOptionDto): ShoppingCartItemOption {
        return ShoppingCartItemOption(
            id = from.id,
            name = from.name,
            value = from.value
        )
    }
}
