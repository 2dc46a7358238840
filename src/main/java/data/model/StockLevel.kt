/*
 * Declares three stock states, and their declared order sets the ordinals, from InStock at 0 to
 * SoldOut at 2.
 */
package data.model

enum class StockLevel {
    InStock,
    FewInStock,
    SoldOut
}
