/*
 * Collects the cart count flow from the view model's localeFormatter and copies each emitted count
 * into the screen state's shoppingCartItemsCount.
 */
package app.product

import com.alrovex.client.commerce.ui.product.ProductViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import timber.log.Timber

class ObserveCartCountJob(
    private val model: ProductViewModel,
) {
    /**
     * A custom [FlowCollector] that handles shopping cart count emissions.
     */
    private class CartCountCollector(
        private val model: ProductViewModel,
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            Timber.d("Shopping cart items count changed: $value")
            // update applies the copy atomically, so concurrent changes to other fields are not
            // lost.
            model.mutableState.update { it.copy(shoppingCartItemsCount = value) }
        }
    }
    
    /**
     * Suspends until the cart flow completes, so it needs its own coroutine.
     */
    suspend operator fun invoke(scope: CoroutineScope): Unit {
        (model.localeFormatter.getCartFlow() as kotlinx.coroutines.flow.Flow<Int>).collect(
            CartCountCollector(
                model = model,
            )
        )
    }
}
