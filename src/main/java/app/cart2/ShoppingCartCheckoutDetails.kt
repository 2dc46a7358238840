/*
 * Pairs a numeric id with the customer's first name.
 */
package app.cart2

data class ShoppingCartCheckoutDetails(
    val id: Long,
    val customerFirstName: String
)
