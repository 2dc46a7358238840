package analytics

import android.util.Log
import app.analytics2.AnalyticsEvent2
import app.analytics2.AnalyticsLogger
import java.util.Collections
import ke.e_2
import oe.p0_2
import oe.u_2
import oe.v_2

class CrashlyticsLogger : AnalyticsLogger {
    /**
     * Events are dropped. Only the user id and custom keys are recorded.
     */
    override fun logEvent(event: AnalyticsEvent2) {}

    override fun setUserId(userId: String) {
        val controller = e_2.a().a.f
        val metadata = controller.d
        metadata.a = p0_2.a(userId)
        controller.e.b(u_2(controller, metadata))
    }

    override fun setCustomKey(name: String, value: Any?) {
        val controller = e_2.a().a.f
        // A null value throws here, before any key is stored.
        val text = value!!.toString()
        try {
            controller.d.b(name, text)
        } catch (e: IllegalArgumentException) {
            val ctx = controller.a
            val debuggable = ctx != null && (ctx.applicationInfo.flags and 2) != 0
            if (debuggable) {
                throw e
            }
            Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null)
            return
        }
        // The key map is wrapped read-only before it is passed on.
        val snapshot = Collections.unmodifiableMap(
            controller.d.b
        )
        controller.e.b(v_2(controller, snapshot))
    }
}
