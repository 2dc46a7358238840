/*
 * Manages a shopping cart and its checkout details. Every call returns Either with Error. Each
 * call that adds, edits or deletes an item gives back the resulting ShoppingCart.
 */
package app.datasource

import app.cart2.AddItemToShoppingCart
import app.cart2.EditItemInShoppingCart
import app.cart2.ShoppingCart
import app.cart2.ShoppingCartCheckoutDetails
import app.either.Either
import com.alrovex.client.domain.model.Error

interface ProfileDataSource {

    suspend fun getCheckoutDetails(userId: String): Either<Error, ShoppingCartCheckoutDetails>

    suspend fun getNewShoppingCart(): Either<Error, ShoppingCart>

    suspend fun addToShoppingCart(
        userId: String,
        editModel: AddItemToShoppingCart,
    ): Either<Error, ShoppingCart>

    suspend fun getShoppingCart(userId: String): Either<Error, ShoppingCart>

    suspend fun setQuantityForItem(
        userId: String,
        editModel: EditItemInShoppingCart
    ): Either<Error, ShoppingCart>

    /**
     * Identifies the cart item by a Long timestamp rather than by an item id.
     */
    suspend fun deleteItemFromShoppingCart(userId: String, timestamp: Long): Either<Error, ShoppingCart>
}
