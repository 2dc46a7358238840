package mapper

import app.cart2.ShoppingCartItemOption
import app.common.func.Converter
import app.order.ShippingAddress
import com.alrovex.client.commerce.api.dto.cart.ShoppingCartItemOptionDto
import com.alrovex.client.menu.api.dto.order.ShippingAddressDto
import data.model.ProductPrice
import price.ApiProductPrice

class CartItemMapper(private val mapperType: Int) : Converter<Any, Any> {

    // mapperType selects which DTO type this instance maps
    override fun convert(from: Any): Any {
        // Any mapperType other than 0 or 1 maps a ShippingAddressDto. Input of the wrong type
        // throws ClassCastException.
        return when (mapperType) {
            0 -> mapShoppingCartItemOption(from as ShoppingCartItemOptionDto)
            1 -> mapSaleItem(from as ApiProductPrice)
            else -> mapShippingAddress(from as ShippingAddressDto)
        }
    }

    /**
     * With no sale, both discountedOptional and discountPercentage are null. This when has no
     * else, so a new ApiProductPrice subtype must be handled here.
     */
    fun mapSaleItem(from: ApiProductPrice): ProductPrice = when (from) {
        is ApiProductPrice.Money -> ProductPrice.Money(
            normal = from.normal,
            discountedOptional = from.sale?.price,
            discountPercentage = from.sale?.discountPercentage,
            currency = from.currency,
        )
        is ApiProductPrice.Points -> ProductPrice.Points(points = from.points)
    }

    /**
     * Unlike PaymentAddress, this also copies method. The DTO's postcode becomes postCode.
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
            postCode = from.postcode,
            country = from.country,
        )
    }

    private fun mapShoppingCartItemOption(from: ShoppingCartItemOptionDto): ShoppingCartItemOption {
        return ShoppingCartItemOption(
            id = from.id,
            name = from.name,
            value = from.value
        )
    }
}
