/*
 * Narrows an untyped flow to its StoreResult.Data values. Collecting wraps the downstream
 * collector in FilterIsInstanceCollector, which forwards matching values and silently drops
 * everything else, including null.
 */
package app.myorders

import app.repository.StoreResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstanceFlow(private val upstream: Flow<Any?>) : Flow<StoreResult.Data<*>> {

    override suspend fun collect(collector: FlowCollector<StoreResult.Data<*>>) {
        upstream.collect(FilterIsInstanceCollector(collector))
    }

    class FilterIsInstanceCollector(
        private val collector: FlowCollector<StoreResult.Data<*>>
    ) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            if (value is StoreResult.Data<*>) {
                collector.emit(value)
            }
        }
    }
}
