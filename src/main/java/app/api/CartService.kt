/*
 * Retrofit interface for reading and changing a shopping cart and for fetching an order summary.
 * Every call suspends and returns an Either, with ApiResult<ErrorsDto> on the left and a DataDto
 * on the right. Cart changes are addressed by the cartId in the path, and each one returns the
 * whole updated ShoppingCartDto rather than only the changed item.
 */
package app.api

import app.either.Either
import app.result.ApiResult
import com.alrovex.client.base.api.dto.DataDto
import com.alrovex.client.base.api.dto.ErrorsDto
import com.alrovex.client.commerce.api.dto.cart.AddItemToShoppingCartDto
import com.alrovex.client.commerce.api.dto.cart.EditItemQuantityInShoppingCartDto
import com.alrovex.client.commerce.api.dto.cart.ShoppingCartCheckoutDetailsDto
import com.alrovex.client.commerce.api.dto.cart.ShoppingCartDto
import marker.EndpointMarker
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface CartService {
    @GET("v1/cart/{cartId}")
    @EndpointMarker
    suspend fun getCartById(
        @Path("cartId") cartId: String,
    ): Either<ApiResult<ErrorsDto>, DataDto<ShoppingCartDto>>

    /**
     * Takes no cart id, and the relative path with its trailing slash is resolved against the
     * Retrofit base URL.
     */
    @GET("v1/cart/")
    suspend fun getCart(): Either<ApiResult<ErrorsDto>, DataDto<ShoppingCartDto>>

    @Headers("Accept: application/json")
    @POST("v1/cart/{cartId}/item")
    suspend fun addCartItem(
        @Path("cartId") cartId: String,
        @Body addItemToShoppingCartDto: AddItemToShoppingCartDto,
    ): Either<ApiResult<ErrorsDto>, DataDto<ShoppingCartDto>>

    /**
     * Both path values are inserted URL-encoded, so cartId "a b" with itemId "7" gives
     * v1/cart/a%20b/item/7.
     */
    @Headers("Accept: application/json")
    @PATCH("v1/cart/{cartId}/item/{itemId}")
    suspend fun updateCartItemQuantity(
        @Path("cartId") cartId: String,
        @Path("itemId") itemId: String,
        @Body editItemQuantityInShoppingCartDto: EditItemQuantityInShoppingCartDto,
    ): Either<ApiResult<ErrorsDto>, DataDto<ShoppingCartDto>>

    @DELETE("v1/cart/{cartId}/item/{itemId}")
    suspend fun removeCartItem(
        @Path("cartId") cartId: String,
        @Path("itemId") itemId: String,
    ): Either<ApiResult<ErrorsDto>, DataDto<ShoppingCartDto>>

    /**
     * Addressed by an order token rather than a cart id, and the body is decoded as checkout
     * details instead of the cart.
     */
    @GET("v1/orders/{token}/summary")
    suspend fun getOrderSummary(
        @Path("token") token: String,
    ): Either<ApiResult<ErrorsDto>, DataDto<ShoppingCartCheckoutDetailsDto>>
}
