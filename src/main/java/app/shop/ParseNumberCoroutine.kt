/*
 * Defers viewModel.productRepository(number) until run is called, returning its result.
 */
package app.shop

import com.alrovex.client.commerce.ui.shop.ShopViewModel

class ParseNumberCoroutine(
    private val viewModel: ShopViewModel,
    private val number: Int,
) {

    suspend fun run() = viewModel.productRepository(number)
}
