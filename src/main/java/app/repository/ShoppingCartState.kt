/*
 * Cart state is either empty or an existing cart with its id.
 */
package app.repository

sealed class ShoppingCartState {
  object Empty : ShoppingCartState()

  data class ExistingShoppingCart(
    val cartId: String,
  ) : ShoppingCartState()
}
