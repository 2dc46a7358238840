/*
 * Narrows an untyped flow to its StoreResult.Data values, in order; each collect starts a fresh
 * collection of source through a wrapping collector.
 */
package app.category.ui

import app.repository.StoreResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the [StoreResult.Success] values of [source].
 */
class FilterIsInstanceFlow(private val source: Flow<Any?>) : Flow<StoreResult.Data<*>> {
    override suspend fun collect(collector: FlowCollector<StoreResult.Data<*>>) {
        source.collect(FilterIsInstanceCollector(collector))
    }

    private class FilterIsInstanceCollector(
        private val downstream: FlowCollector<StoreResult.Data<*>>,
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Null and all non-Data values are dropped without error.
            if (value is StoreResult.Data<*>) {
                downstream.emit(value)
            }
        }
    }
}
