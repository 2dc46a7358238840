/*
 * Emits all map values as a list; each value must be a Sale or the cast throws.
 */
package app.repository

import sale.Sale
import kotlinx.coroutines.flow.FlowCollector

suspend fun salesStoreLambda(collector: FlowCollector<Any?>, sales: Map<*, *>) {
    collector.emit(sales.entries.map { it.value as Sale })
}
