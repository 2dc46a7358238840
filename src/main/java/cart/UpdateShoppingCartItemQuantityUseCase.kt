/*
 * Changes an item's quantity in the cart whose id is currently stored, reporting only success or
 * failure. A non-fatal exception from either step becomes Left, keeping Error instances and
 * wrapping other throwables in Error.UnknownError.
 */
package cart

import arrow.core.nonFatalOrThrow
import app.cart2.EditItemInShoppingCart
import app.either2.getOrThrow
import app.loadmode.LoadMode
import app.repository.ShoppingCartRepository
import app.repository.requireData
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.flow.first
import app.either.Either

class UpdateShoppingCartItemQuantityUseCase(
    private val repository: ShoppingCartRepository,
    private val getShoppingCartUseCase: GetShoppingCartUseCase
) {

    suspend operator fun invoke(item: EditItemInShoppingCart): Either<Error, Unit> {
        val result: Either<Throwable, Unit> = try {
            // Cache mode reads the cart without forcing a fresh load; only its id is used.
            val cart = getShoppingCartUseCase(GetShoppingCartUseCase.Params(LoadMode.Cache)).requireData().first()
            // getOrThrow turns a failed repository result into an exception, so the catch below
            // handles it.
            repository.setQuantityForItem(cart.id, item).getOrThrow()
            Either.Right(Unit)
        } catch (e: Throwable) {
            Either.Left(e.nonFatalOrThrow())
        }
        // Failures that are not domain errors are wrapped as unknown errors
        return when (result) {
            is Either.Right -> Either.Right(result.value)
            is Either.Left -> {
                val failure = result.value
                Either.Left(if (failure is Error) failure else Error.UnknownError(failure))
            }
        }
    }
}
