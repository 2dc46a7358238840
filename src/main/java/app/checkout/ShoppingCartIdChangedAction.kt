/*
 * Passes a new cart ID to the view model's checkoutService and logs any failure rather than
 * rethrowing it.
 */
package app.checkout

import com.alrovex.client.commerce.ui.checkout.ShopCheckoutViewModel
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

suspend fun shoppingCartIdChanged(viewModel: ShopCheckoutViewModel, cartId: String) {
    try {
        viewModel.checkoutService(cartId)

    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        Timber.e(error, "Error while updating shopping cart ID")
    }
}
