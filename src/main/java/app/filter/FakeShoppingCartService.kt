/*
 * Keeps one shopping cart in memory and serves it through the ProfileDataSource methods, each
 * adding a random delay (except deleteProfile and setLastSeen) before returning. The cart is
 * seeded once, when the service is created, from randomly chosen FakeProductService products.
 * Every change builds a new ShoppingCart with copy and reassigns the field. Shipping, totals, tax
 * and points keep their seeded values and are never recomputed when items change. Only
 * addToShoppingCart can return Left.
 */
package app.filter

import app.cart2.AddItemToShoppingCart
import app.cart2.EditItemInShoppingCart
import app.cart2.ShoppingCart
import app.cart2.ShoppingCartCheckoutDetails
import app.cart2.ShoppingCartShippingDetails
import app.datasource.ProfileDataSource
import app.either.Either
import app.model2.Price
import app.purchase.PurchaseMapper
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.delay
import java.net.URL
import java.util.Currency
import kotlin.random.Random

class FakeShoppingCartService : ProfileDataSource {
    /**
     * take(Random.nextInt(0, 5)) picks 0 to 4 products, so the starting cart may be empty.
     */
    var cart = FakeProductService.allProducts
        .shuffled()
        .take(Random.nextInt(0, 5))
        .map { PurchaseMapper.toShoppingCartItem(product = it) }
        .let {
            ShoppingCart(
                id = "",
                items = it,
                shippingDetails = ShoppingCartShippingDetails(Price(5.0.toBigDecimal(), Currency.getInstance("DKK"))),
                pointsToEarn = Random.nextInt(1, 3000),
                currency = Currency.getInstance("DKK"),
                checkoutUrl = URL("https://staging.shop.example/checkout/cart"),
                totalCostWithShipping = Price(540.0.toBigDecimal(), Currency.getInstance("DKK")),
                itemsCost = Price(490.0.toBigDecimal(), Currency.getInstance("DKK")),
                tax = Price(23.0.toBigDecimal(), Currency.getInstance("DKK"))
            )
        }

    override suspend fun getCheckoutDetails(token: String): Either<Error, ShoppingCartCheckoutDetails> {
        delay(Random.nextLong(300, 1000))
        return Either.Right(ShoppingCartCheckoutDetails(Random.nextLong(), "John"))
    }

    override suspend fun getNewShoppingCart(): Either<Error, ShoppingCart> {
        delay(Random.nextLong(500, 1500))
        return Either.Right(cart)
    }

    override suspend fun addToShoppingCart(token: String, item: AddItemToShoppingCart): Either<Error, ShoppingCart> {
        delay(Random.nextLong(300, 1000))
        // Items are matched by productId, so adding a product already in the cart merges into that
        // line instead of adding a second one.
        val existing = cart.items.firstOrNull { it.productId == item.productId }
        // An existing quantity of 2 plus an added quantity of 3 gives a line with quantity 5; a
        // new product becomes a line with the requested quantity.
        val update = existing?.copy(quantity = existing.quantity + item.quantity)
                ?: PurchaseMapper.toShoppingCartItem(item.quantity, FakeProductService.allProducts.first { it.id == item.productId })
        // A coin flip decides the outcome, so about half of the adds fail. The update is only
        // stored on success, which leaves the cart unchanged on failure.
        val success = Random.nextBoolean()
        return if (success) {
            cart = if (existing != null) {
                cart.copy(items = cart.items.map { if (it.productId == item.productId) update else it })
            } else {
                cart.copy(items = cart.items + update)
            }
            Either.Right(cart)
        } else {
            Either.Left(Error.LocalError.Generic)
        }
    }

    /**
     * Returns the current cart as it is, without any delay.
     */
    override suspend fun deleteProfile(token: String): Either<Error, ShoppingCart> {
        return Either.Right(cart)
    }

    override suspend fun setQuantityForItem(token: String, request: EditItemInShoppingCart): Either<Error, ShoppingCart> {
        delay(Random.nextLong(300, 1000))
        // The request's itemId is compared with productId. An unknown id returns the cart
        // unchanged instead of an error.
        val existing = cart.items.firstOrNull { it.productId == request.itemId }
                ?: return Either.Right(cart)
        // A quantity of 0 removes the line. Any other value replaces the quantity rather than
        // adding to it.
        cart = cart.copy(items = if (request.quantity == 0) {
            cart.items.filterNot { it.productId == request.itemId }
        } else {
            val update = existing.copy(quantity = request.quantity)
            cart.items.map { if (it.productId == request.itemId) update else it }
        }
        )
        return Either.Right(cart)
    }

    override suspend fun setLastSeen(token: String, cartItemId: Long): Either<Error, ShoppingCart> {
        // Matches on the cart item's id, not its productId, and removes the matching item from the
        // cart.
        if (cart.items.none { it.id == cartItemId }) {
            return Either.Right(cart)
        }
        cart = cart.copy(items = cart.items.filterNot { it.id == cartItemId })
        return Either.Right(cart)
    }
}
