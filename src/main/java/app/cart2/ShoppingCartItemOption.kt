/*
 * Names a chosen product option by id, with its name and value.
 */
package app.cart2

data class ShoppingCartItemOption(
    val id: Long,
    val name: String,
    val value: String
)
