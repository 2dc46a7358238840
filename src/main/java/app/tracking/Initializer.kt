/*
 * A contract for components set up through a TrackingInitializer. The companion's order is the
 * constant 0.
 */
package app.tracking

import com.alrovex.client.initializer.TrackingInitializer

interface Initializer {

    fun initialize(trackingInitializer: TrackingInitializer)

    companion object {
        const val order: Int = 0
    }
}
