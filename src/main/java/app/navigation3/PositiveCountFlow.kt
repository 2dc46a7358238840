/*
 * Re-emits an Int flow as Booleans by wrapping each collector in PositiveCountCollector, so
 * positive counts become true.
 */
package app.navigation3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PositiveCountFlow(
    private val upstream: Flow<Int>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PositiveCountCollector(downstream = collector))
    }


}
