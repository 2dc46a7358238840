/*
 * Emits the sale stored under the id, or null when the id is absent.
 */
package app.repository

import kotlinx.coroutines.flow.FlowCollector

suspend fun saleStoreLambda(collector: FlowCollector<Any?>, sales: Map<Long, Any?>, id: Long) {
    val sale = sales[id]
    collector.emit(sale)
}
