/*
 * Only calls the view model's loadUserPoints and produces no countdown text.
 */
package app.shop

import com.alrovex.client.commerce.ui.shop.ShopViewModel

private suspend fun getParsedCountdownText(viewModel: ShopViewModel) {
    viewModel.loadUserPoints()
}
