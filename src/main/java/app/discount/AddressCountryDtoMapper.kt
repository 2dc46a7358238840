package app.discount

import app.mapping2.ProductDiscountDtoMapperParams
import data.model.ProductDiscount

/** Maps a product's quantity discount, in the product's currency. */
internal class AddressCountryDtoMapper {
    fun mapDiscount(params: ProductDiscountDtoMapperParams): ProductDiscount = with(params.discountDto) {
        ProductDiscount(quantity, discountPrice.toBigDecimal(), unitPrice, discountPercentage, saving.toBigDecimal(), params.currency)
    }
}
