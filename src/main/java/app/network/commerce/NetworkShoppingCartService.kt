package app.network.commerce

import app.api.CartService
import app.cart2.AddItemToShoppingCart
import app.cart2.EditItemInShoppingCart
import app.cart2.ShoppingCart
import app.cart2.ShoppingCartCheckoutDetails
import app.datasource.ProfileDataSource
import app.either.Either
import app.network.toDomainResult
import app.mapping.DtoMapper
import com.alrovex.client.commerce.api.dto.cart.AddItemToShoppingCartDto
import com.alrovex.client.commerce.api.dto.cart.EditItemQuantityInShoppingCartDto
import com.alrovex.client.domain.model.Error
import mapper.DtoToModelMapper

/**
 * Five of the six methods build their result with shoppingCartMapper.toShoppingCart, so a change
 * there changes every cart these methods return.
 */
class NetworkShoppingCartService(
    private val shoppingCartMapper: DtoMapper,
    private val checkoutDetailsMapper: DtoToModelMapper,
    private val shoppingCartApi: CartService,
) : ProfileDataSource {

    /**
     * Checkout details are built by hand rather than through a mapper. Only id and
     * customerFirstName are copied from the order summary's data.
     */
    override suspend fun getCheckoutDetails(id: String): Either<Error, ShoppingCartCheckoutDetails> =
        when (val result = shoppingCartApi.getOrderSummary(id)) {
            is Either.Right -> Either.Right(
                ShoppingCartCheckoutDetails(
                    id = result.value.data.id,
                    customerFirstName = result.value.data.customerFirstName,
                )
            )
            is Either.Left -> result
        }.toDomainResult()

    /**
     * No cart id is sent. The cart the server returns is mapped the same way as the responses of
     * the id-based methods below.
     */
    override suspend fun getNewShoppingCart(): Either<Error, ShoppingCart> =
        when (val result = shoppingCartApi.getCart()) {
            is Either.Right -> Either.Right(shoppingCartMapper.toShoppingCart(result.value.data))
            is Either.Left -> result
        }.toDomainResult()

    /**
     * Quantity is not checked here, so zero or negative values reach the server unchanged.
     */
    override suspend fun addToShoppingCart(
        id: String,
        item: AddItemToShoppingCart,
    ): Either<Error, ShoppingCart> =
        when (
            val result = shoppingCartApi.addCartItem(
                cartId = id,
                addItemToShoppingCartDto = AddItemToShoppingCartDto(
                    productId = item.productId,
                    optionId = item.optionId,
                    quantity = item.quantity,
                ),
            )
        ) {
            is Either.Right -> Either.Right(shoppingCartMapper.toShoppingCart(result.value.data))
            is Either.Left -> result
        }.toDomainResult()

    /**
     * Fetches an existing cart by its id and returns it mapped to a ShoppingCart.
     */
    override suspend fun getShoppingCart(id: String): Either<Error, ShoppingCart> =
        when (val result = shoppingCartApi.getCartById(id)) {
            is Either.Right -> Either.Right(shoppingCartMapper.toShoppingCart(result.value.data))
            is Either.Left -> result
        }.toDomainResult()

    /**
     * The numeric itemId is sent in string form, so 42 goes out as "42". The quantity is wrapped
     * in the DTO without any check, as when adding.
     */
    override suspend fun setQuantityForItem(
        id: String,
        item: EditItemInShoppingCart,
    ): Either<Error, ShoppingCart> =
        when (
            val result = shoppingCartApi.updateCartItemQuantity(
                cartId = id,
                itemId = item.itemId.toString(),
                editItemQuantityInShoppingCartDto = EditItemQuantityInShoppingCartDto(item.quantity),
            )
        ) {
            is Either.Right -> Either.Right(shoppingCartMapper.toShoppingCart(result.value.data))
            is Either.Left -> result
        }.toDomainResult()

    /**
     * Returns the cart as the server reports it after the removal. The itemId is turned into a
     * string in the same way as when setting a quantity.
     */
    override suspend fun deleteItemFromShoppingCart(cartId: String, itemId: Long): Either<Error, ShoppingCart> =
        when (
            val result = shoppingCartApi.removeCartItem(
                cartId = cartId,
                itemId = itemId.toString(),
            )
        ) {
            is Either.Right -> Either.Right(shoppingCartMapper.toShoppingCart(result.value.data))
            is Either.Left -> result
        }.toDomainResult()
}
