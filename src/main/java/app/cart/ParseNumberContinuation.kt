/*
 * Suspends on the view model's userRepository call with the given quantity and returns its result.
 */
package app.cart

import com.alrovex.client.commerce.ui.shoppingcart.ShoppingCartViewModel

class ParseNumberContinuation(
    private val viewModel: ShoppingCartViewModel,
    private val quantity: Int
) {
    suspend operator fun invoke() = viewModel.userRepository(quantity)
}
