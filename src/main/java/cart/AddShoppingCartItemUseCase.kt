/*
 * Adds an item to the current shopping cart. The cart is read from cache through
 * GetShoppingCartUseCase, then its id and the item are handed to the repository, whose Either
 * result is returned unchanged.
 */
package cart

import app.cart2.AddItemToShoppingCart
import app.cart2.ShoppingCart
import app.either.Either
import app.loadmode.LoadMode
import app.repository.ShoppingCartRepository
import app.repository.requireData
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.flow.first

class AddShoppingCartItemUseCase(
    private val shoppingCartRepository: ShoppingCartRepository,
    private val getShoppingCartUseCase: GetShoppingCartUseCase
) {
    suspend fun addItem(item: AddItemToShoppingCart): Either<Error, ShoppingCart> {
        val cart = getShoppingCartUseCase(GetShoppingCartUseCase.Params(LoadMode.Cache))
            .requireData()
            .first()

        return shoppingCartRepository.addToShoppingCart(cart.id, item)
    }
}
