package app.tracking

import com.alrovex.client.initializer.TrackingInitializer

/**
 * Runs the view tracker, then the action tracker. Any throwable is logged and not rethrown, and if
 * the first call fails the second is skipped.
 */
suspend fun trackingInitializerCreate(initializer: TrackingInitializer) {
    try {
        initializer.viewTracker()
        initializer.actionTracker()
    } catch (error: Throwable) {
        timber.log.Timber.e(error, "Error when executing TrackingInitializer")
    }
}
