/*
 * Filters an upstream flow so that only StoreResult.Data values reach the collector, dropping
 * loading, error and other results. It does this by wrapping the downstream collector in a
 * filtering one for each collection.
 */
package sale2

import app.repository.StoreResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserPointsFilterFlow(private val upstream: Flow<Any?>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(UserPointsFilterCollector(collector))
    }

    class UserPointsFilterCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
        // Passes on only results that carry data.
        override suspend fun emit(value: Any?) {
            if (value is StoreResult.Data<*>) {
                collector.emit(value)
            }
        }

    }
}
