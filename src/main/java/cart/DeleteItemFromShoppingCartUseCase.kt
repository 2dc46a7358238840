/*
 * Deletes one item from the cached current cart and returns an Either that holds a domain Error on
 * failure. Failures in reading the cart and in deleting are both caught as Throwable, then mapped
 * to Error.
 */
package cart

import app.either.Either
import arrow.core.nonFatalOrThrow
import app.either2.getOrThrow
import app.loadmode.LoadMode
import app.repository.ShoppingCartRepository
import app.repository.requireData
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.flow.first

class DeleteItemFromShoppingCartUseCase(
    private val shoppingCartRepository: ShoppingCartRepository,
    private val getShoppingCartUseCase: GetShoppingCartUseCase
) {

    suspend fun deleteItem(input: Input): Either<Error, Unit> {
        val result: Either<Throwable, Unit> = try {
            val cart = getShoppingCartUseCase(GetShoppingCartUseCase.Params(LoadMode.Cache))
                .requireData()
                .first()

            shoppingCartRepository.deleteItemFromShoppingCart(
                cartId = cart.id,
                itemId = input.itemId
            ).getOrThrow()
            Either.Right(Unit)
        } catch (exception: Throwable) {
            // nonFatalOrThrow rethrows fatal throwables, including coroutine cancellation, so only
            // non-fatal ones become Left.
            Either.Left(exception.nonFatalOrThrow())
        }

        // Any failure that is not already a domain error is wrapped as an unknown error
        return when (result) {
            is Either.Right -> Either.Right(result.value)
            is Either.Left -> {
                val exception = result.value
                Either.Left(exception as? Error ?: Error.UnknownError(exception))
            }
        }
    }

    data class Input(
        val itemId: Long
    )
}
