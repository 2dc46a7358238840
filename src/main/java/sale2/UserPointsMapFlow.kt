/*
 * Turns a flow of store results into their Int payloads by wrapping the downstream collector in
 * one that unwraps each value.
 */
package sale2

import app.repository.StoreResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserPointsMapFlow(private val upstream: Flow<Any?>) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(UserPointsMapCollector(collector))
    }

    class UserPointsMapCollector(private val collector: FlowCollector<Int>) : FlowCollector<Any?> {
        // Unwraps the data of each result.
        @Suppress("UNCHECKED_CAST")
        override suspend fun emit(value: Any?) {
            // Expects only StoreResult.Data values, which UserPointsFilterFlow ensures when it
            // sits upstream. Any other value makes the cast throw.
            collector.emit((value as StoreResult.Data<Int>).data)
        }

    }
}
