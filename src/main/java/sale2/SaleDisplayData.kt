package sale2

import sale.Sale

/**
 * Both fields default to null, so SaleContentData() holds neither a sale nor points.
 */
data class SaleContentData(
    val sale: Sale? = null,
    val userPoints: Int? = null
)
