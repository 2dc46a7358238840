/*
 * Converts four kinds of commerce and menu API DTOs into app models, and the integer fixed at
 * construction decides which kind convert expects. convert casts its untyped argument to that DTO
 * class and delegates to a method that copies fields by name into the matching model. The instance
 * keeps no other state.
 */
package mapper

import app.cart2.ShoppingCartCheckoutDetails
import app.common.func.Converter
import app.model.store.StoreContactInfo
import app.order.PaymentAddress
import com.alrovex.client.commerce.api.dto.cart.ShoppingCartCheckoutDetailsDto
import com.alrovex.client.commerce.api.dto.product.ProductMetaDto
import com.alrovex.client.commerce.api.dto.store.StoreContactInfoDto
import com.alrovex.client.menu.api.dto.order.PaymentAddressDto
import data.model.ProductMeta

/**
 * Mapper for mapping between data transfer objects and domain models
 */
class DtoToModelMapper(private val mapperType: Int) : Converter<Any, Any> {

    // mapperType selects which DTO type this instance maps
    override fun convert(from: Any): Any {
        // Values 0, 1 and 2 pick cart checkout details, product metadata and store contact info.
        // Any other value, such as 3 or -1, is treated as a payment address. Passing a DTO of
        // another class throws ClassCastException at the cast.
        return when (mapperType) {
            0 -> mapShoppingCartDetails(from as ShoppingCartCheckoutDetailsDto)
            1 -> mapProductMeta(from as ProductMetaDto)
            2 -> mapStoreContactInfo(from as StoreContactInfoDto)
            else -> mapPaymentAddress(from as PaymentAddressDto)
        }
    }

    /**
     * Only id and the customer's first name are carried into the checkout model.
     */
    private fun mapShoppingCartDetails(from: ShoppingCartCheckoutDetailsDto): ShoppingCartCheckoutDetails {
        return ShoppingCartCheckoutDetails(
            id = from.id,
            customerFirstName = from.customerFirstName,
        )
    }

    /**
     * Public, so it can be called directly whatever mapperType is.
     */
    fun mapPaymentAddress(from: PaymentAddressDto): PaymentAddress {
        return PaymentAddress(
            firstName = from.firstName,
            lastName = from.lastName,
            fullName = from.fullName,
            companyName = from.companyName,
            address = from.address,
            city = from.city,
            postcode = from.postcode,
            country = from.country
        )
    }

    private fun mapProductMeta(from: ProductMetaDto): ProductMeta {
        return ProductMeta(
            title = from.title,
            description = from.description,
            keywords = from.keywords
        )
    }

    private fun mapStoreContactInfo(from: StoreContactInfoDto): StoreContactInfo {
        return StoreContactInfo(
            address = from.address,
            email = from.email,
            owner = from.owner,
            telephone = from.telephone,
        )
    }
}
