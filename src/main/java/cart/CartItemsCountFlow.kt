/*
 * Turns cart store results into total item counts. collect wraps the downstream collector in
 * MapCollector, which converts each value as it arrives.
 */
package cart

import app.cart2.ShoppingCart
import app.cart2.ShoppingCartItem
import app.repository.StoreResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CartItemsCountFlow(
    private val upstream: Flow<StoreResult<ShoppingCart>>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) =
        upstream.collect(MapCollector(collector))

    class MapCollector(
        private val downstream: FlowCollector<Int>
    ) : FlowCollector<StoreResult<ShoppingCart>> {

        override suspend fun emit(value: StoreResult<ShoppingCart>) {
            // Any value that is not Data makes this cast throw. Item quantities 2 and 3 give 5,
            // and a cart with no items gives 0.
            val count = (value as StoreResult.Data<ShoppingCart>).data
                .items
                .sumBy(ShoppingCartItem::quantity)

            downstream.emit(count)
        }
    }
}
