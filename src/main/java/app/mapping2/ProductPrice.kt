/*
 * A product price is either money with an optional sale and a currency, or a plain points amount.
 */
package app.mapping2

import com.alrovex.client.commerce.api.dto.product.ProductSaleDto
import java.math.BigDecimal
import java.util.Currency

internal sealed class ProductPrice {
    data class Money(
        val price: BigDecimal,
        val saleDto: ProductSaleDto?,
        val currency: Currency,
    ) : ProductPrice()

    data class Points(
        val points: Int,
    ) : ProductPrice()
}
