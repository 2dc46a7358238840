/*
 * Bundles one product discount DTO with the currency applied when mapping it.
 */
package app.mapping2

import com.alrovex.client.commerce.api.dto.product.ProductDiscountDto
import java.util.Currency

internal data class ProductDiscountDtoMapperParams(
    val discountDto: ProductDiscountDto,
    val currency: Currency,
)
