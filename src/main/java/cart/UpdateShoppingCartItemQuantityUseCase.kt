package cart

import androidx.lifecycle.s0_2
import app.cart2.EditItemInShoppingCart
import app.either2.getOrThrow
import app.loadmode.LoadMode
import app.repository.ShoppingCartRepository
import app.repository.requireData
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.flow.first
import app.either.a_2

class UpdateShoppingCartItemQuantityUseCase(
    private val repository: ShoppingCartRepository,
    private val getShoppingCartUseCase: GetShoppingCartUseCase
) {

    suspend operator fun invoke(item: EditItemInShoppingCart): a_2<Error, Unit> {
        val result: a_2<Throwable, Unit> = try {
            // Cache mode is only used to get the current cart id. With no stored id, the cached
            // empty cart's id is used.
            val cart = requireData(getShoppingCartUseCase(GetShoppingCartUseCase.Params(LoadMode.Cache))).first()
            // getOrThrow turns a failed update into an exception, so it is caught below like any
            // other failure.
            repository.setQuantityForItem(cart.cartId, item).getOrThrow()
            a_2.b_2(Unit)
        } catch (e: Throwable) {
            s0_2.m(e)
            a_2.a_3(e)
        }
        // Failures that are not domain errors are wrapped as unknown errors
        return when (result) {
            is a_2.b_2 -> a_2.b_2(result.a)
            is a_2.a_3 -> {
                val failure = result.a
                a_2.a_3(if (failure is Error) failure else Error.UnknownError(failure))
            }
        }
    }
}
