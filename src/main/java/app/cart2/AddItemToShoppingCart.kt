/*
 * Holds the request to add a product, optionally with an option, to the cart.
 */
package app.cart2

data class AddItemToShoppingCart(
    val productId: Long,
    val optionId: Long?,
    val quantity: Int
)
