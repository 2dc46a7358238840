/*
 * Process-wide holder for shared telemetry attributes, the active EventSink and the current
 * configuration. initialize replaces the configuration, then builds one shared context from it and
 * hands that same instance to four listener lists in a fixed order.
 */
package telemetry

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

internal object TelemetryHub {
    /**
     * ConcurrentHashMap allows access from several threads without locking, and a put with a null
     * key or value throws NullPointerException.
     */
    val attributes: MutableMap<String, Any?> = ConcurrentHashMap()

    init {
        // Created but not kept.
        AtomicLong(0L)
    }

    val initialized = AtomicBoolean(false)
    var eventSink: EventSink = NoOpEventSink()
    var config = AtomicReference(t8.a_2())

    @JvmStatic
    fun notifyListeners(context: o8.a_2, listeners: List<o8.b_2>) {
        for (listener in listeners) {
            listener.d(context)
        }
    }

    // Stores the new context and pushes it to the listeners of each feature.
    @JvmStatic
    fun initialize(context: t8.a_2) {
        // The configuration is stored before any listener runs, so a listener that reads config
        // already sees the new value.
        config.set(context)
        val sharedContext = o8.a_2(o8.c_2(context.a, context.b, context.c))
        notifyListeners(sharedContext, r8.a_2.n.f)
        notifyListeners(sharedContext, g8.b_2.i.f)
        notifyListeners(sharedContext, j8.a_2.h.f)
        notifyListeners(sharedContext, g9.a_2.h.f)
    }
}
