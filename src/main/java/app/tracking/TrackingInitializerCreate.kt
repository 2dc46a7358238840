package app.tracking

import com.alrovex.client.initializer.TrackingInitializer

suspend fun trackingInitializerCreate(initializer: TrackingInitializer) {
    // If the first call throws, the second is skipped; the error is logged, not rethrown.
    try {
        initializer.trackUserIdUseCase()
        initializer.trackUserStoreAndLanguageUseCase()
    } catch (error: Throwable) {
        dq.a_2.c.e(error, "Error when executing TrackingInitializer")
    }
}
