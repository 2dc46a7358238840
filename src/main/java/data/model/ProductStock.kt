/*
 * Pairs a stock count with its StockLevel category.
 */
package data.model

data class ProductStock(
    val value: Int,
    val level: StockLevel
)
