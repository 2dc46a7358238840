package data.model

import java.math.BigDecimal
import java.util.Currency

sealed class ProductPrice {
    data class Points(val regular: Int) : ProductPrice()
    data class Money(
        val regular: BigDecimal,
        val sale: BigDecimal?,
        val discountPercentage: Int?,
        val currency: Currency
    ) : ProductPrice() {
        /**
         * BigDecimal equals counts scale, so 0.00 is not ZERO; a null sale gives false.
         */
        val isRegularZero = regular == BigDecimal.ZERO
        val isSaleZero = sale == BigDecimal.ZERO
    }
}
