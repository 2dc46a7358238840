/*
 * One drawn bingo number paired with the name of its column.
 */
package app.model2

data class BingoNumber(
    val number: Int,
    val columnName: String
)
