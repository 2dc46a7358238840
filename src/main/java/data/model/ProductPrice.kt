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
         * BigDecimal equals counts scale, so values are compared with compareTo and 0.00 is zero; a null sale gives false.
         */
        val isRegularZero = regular.compareTo(BigDecimal.ZERO) == 0
        val isSaleZero = sale?.compareTo(BigDecimal.ZERO) == 0
    }
}
