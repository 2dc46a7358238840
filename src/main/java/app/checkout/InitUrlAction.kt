/*
 * Builds the checkout URL from the params' checkoutUrl, adding platform query parameters and then
 * a client ID, and publishes it to urlFlow.
 */
package app.checkout

import com.alrovex.client.commerce.ui.checkout.ShopCheckoutViewModel
import kotlinx.coroutines.flow.update

suspend fun initUrl(viewModel: ShopCheckoutViewModel) {
    val localizedCheckoutUrl = viewModel.preferences.addPlatformQueryParams(viewModel.checkoutParams.value.checkoutUrl)
    val newUrl = viewModel.cartService.addClientId(localizedCheckoutUrl)
    viewModel.urlFlow.update { newUrl }
}
