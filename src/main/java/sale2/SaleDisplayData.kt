package sale2

import sale.Sale

/**
 * Both fields default to null, so SaleDisplayData() holds neither a sale nor points.
 */
data class SaleDisplayData(
    val sale: Sale? = null,
    val userPoints: Int? = null
)
