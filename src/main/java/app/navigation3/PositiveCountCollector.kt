/*
 * Forwards true downstream for each count of 1 or more, and false otherwise.
 */
package app.navigation3

import kotlinx.coroutines.flow.FlowCollector

internal class PositiveCountCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Int> {



    override suspend fun emit(value: Int) {
        downstream.emit(value = value >= 1)
    }

}
