/*
 * Carries a new quantity for an existing cart item, chosen by itemId.
 */
package app.cart2

data class EditItemInShoppingCart(
    val quantity: Int,
    val itemId: Long
)
