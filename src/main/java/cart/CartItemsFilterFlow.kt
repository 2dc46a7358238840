/*
 * Passes on only the StoreResult.Data values from an upstream flow. collect wraps the downstream
 * collector in FilterCollector, which checks each value.
 */
package cart

import app.repository.StoreResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CartItemsFilterFlow<out T>(
    private val upstream: Flow<T>
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) =
        upstream.collect(FilterCollector(collector))

    class FilterCollector<in T>(
        private val downstream: FlowCollector<T>
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // Any value that is not Data is dropped silently, so downstream never sees those
            // states.
            when (value) {
                is StoreResult.Data<*> -> downstream.emit(value)
                else -> {
                }
            }
        }
    }
}
