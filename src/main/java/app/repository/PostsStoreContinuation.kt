/*
 * Emits the value stored under query to the collector, or null when absent.
 */
package app.repository

import kotlinx.coroutines.flow.FlowCollector

private suspend fun PostsStoreContinuation(
    query: PostsQuery,
    collector: FlowCollector<Any?>,
    map: Map<PostsQuery, Any?>
) {
    collector.emit(map[query])
}
