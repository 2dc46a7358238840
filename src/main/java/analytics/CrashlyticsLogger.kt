/*
 * Passes the user id and custom properties to the Crashlytics controller's user metadata, then
 * queues a task on the controller's background worker that caches the updated data; event logging
 * does nothing.
 */
package analytics

import android.util.Log
import app.analytics2.AnalyticsEvent2
import app.analytics2.AnalyticsLogger
import java.util.Collections
import stubs.crashlytics.CacheKeyDataTask
import stubs.crashlytics.CacheUserDataTask
import stubs.crashlytics.FirebaseCrashlytics
import stubs.crashlytics.UserMetadata

class CrashlyticsLogger : AnalyticsLogger {
    override fun log(event: AnalyticsEvent2) {}

    override fun setUserId(userId: String) {
        val controller = FirebaseCrashlytics.getInstance().core.controller
        val metadata = controller.userMetadata
        metadata.userId = UserMetadata.sanitizeAttribute(userId)
        // The id is sanitized and stored in metadata before the cache task is queued, so the task
        // sees the new value.
        controller.backgroundWorker.submit(CacheUserDataTask(controller, metadata))
    }

    override fun setUserProperty(name: String, value: Any) {
        val controller = FirebaseCrashlytics.getInstance().core.controller
        val text = value.toString()
        try {
            controller.userMetadata.setCustomKey(name, text)
        } catch (e: IllegalArgumentException) {
            val ctx = controller.context
            // An invalid key is rethrown only in a debuggable app; otherwise it is logged and the
            // property is dropped without caching.
            val debuggable = ctx != null && (ctx.applicationInfo.flags and 2) != 0
            if (debuggable) {
                throw e
            }
            Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null)
            return
        }
        // The cache task gets a read-only wrapper of the custom keys map.
        val snapshot = Collections.unmodifiableMap(
            controller.userMetadata.customKeys
        )
        controller.backgroundWorker.submit(CacheKeyDataTask(controller, snapshot))
    }
}
