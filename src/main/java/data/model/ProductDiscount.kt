/*
 * Describes a discount at a given quantity: discounted and unit prices, percentage, saving and
 * currency.
 */
package data.model

import java.math.BigDecimal
import java.util.Currency

data class ProductDiscount(
    val quantity: Long,
    val discountPrice: BigDecimal,
    val unitPrice: BigDecimal,
    val discountPercentage: Int,
    val saving: BigDecimal,
    val currency: Currency
)
