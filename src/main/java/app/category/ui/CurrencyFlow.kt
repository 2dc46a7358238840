/*
 * Turns a flow of data results into currencies, one for one and in source order, by wrapping the
 * downstream collector on each collect.
 */
package app.category.ui

import app.model.store.Store
import app.repository.StoreResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Currency

/**
 * Maps each successful store result to the currency of its [Store].
 */
class CurrencyFlow(private val source: Flow<StoreResult.Data<*>>) : Flow<Currency> {

    override suspend fun collect(collector: FlowCollector<Currency>) {
        source.collect(CurrencyCollector(collector))
    }

    private class CurrencyCollector(private val downstream: FlowCollector<Currency>) : FlowCollector<StoreResult.Data<*>> {

        override suspend fun emit(value: StoreResult.Data<*>) {
            // Throws if data is null or not a Store, which ends the collection.
            downstream.emit((value.data as Store).currency)
        }
    }
}
