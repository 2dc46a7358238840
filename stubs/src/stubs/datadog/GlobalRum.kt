/*
 * Stand-ins for two parts of Datadog's Android SDK 1.x that no served release has: GlobalRum, the
 * holder of the app's RUM monitor, and DatadogTree (dd-sdk-android-timber, not served), the Timber
 * tree that sends the app's log lines to a Datadog Logger of the served SDK.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package stubs.datadog

import com.datadog.android.log.Logger
import com.datadog.android.rum.NoOpRumMonitor
import com.datadog.android.rum.RumMonitor
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

object GlobalRum {
    val isRegistered = AtomicBoolean(false)
    var monitor: RumMonitor = NoOpRumMonitor()
}

class DatadogTree(private val logger: Logger) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        logger.log(priority, message, t, if (tag == null) emptyMap() else mapOf("timber.tag" to tag))
    }
}
