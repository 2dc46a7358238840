/*
 * Emits the map's entry for productId to the collector, or null when absent.
 */
package app.repository

import kotlinx.coroutines.flow.FlowCollector

private suspend fun PostStoreContinuation(
    productId: Long,
    collector: FlowCollector<Any?>,
    map: Map<Long, Any?>
) {
    collector.emit(map[productId])
}
