/*
 * Provides main-thread helpers for coroutines: building a Handler that posts asynchronous
 * messages, a main-looper dispatcher and a suspend that waits for the next Choreographer frame.
 * The Choreographer is cached in a volatile field the first time postOnNextFrame runs, and delay
 * reuses it after that.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import frame.FrameContinuationCallback
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine

internal object AndroidDispatchers {
    const val DEFAULT_FLAG: Int = 0

    // Null when the main-looper dispatcher cannot be created
    private val mainDispatcher: HandlerDispatcher? = runCatching {
        // runCatching turns any failure while creating the handler or dispatcher into null instead
        // of an exception.
        HandlerDispatcherImpl(Looper.getMainLooper().createHandler(async = true), null, false)
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Choreographer.getInstance belongs to the calling thread's looper, so this must run on a
     * looper thread, as delay does by dispatching it on Dispatchers.Main.
     */
    fun postOnNextFrame(continuation: CancellableContinuation<Long>) {
        (choreographer ?:
            Choreographer.getInstance()!!.also { choreographer = it })
            .postFrameCallback(FrameContinuationCallback(continuation))
    }

    fun Looper.createHandler(async: Boolean): Handler {
        if (!async) return Handler(this)
        // Non-async requests get a plain Handler. On API 28 and above the async handler comes from
        // the static factory method.
        if (Build.VERSION.SDK_INT >= 28) {
            // API 28+: Handler.createAsync, looked up by reflection
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, this) as Handler
        }
        try {
            // Older APIs: Handler(Looper, Callback, boolean) constructor, looked up by reflection
            val constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
            // The arguments are the looper, a null callback and true, which asks for an
            // asynchronous handler.
            return constructor.newInstance(this, null, true) as Handler
        } catch (ignored: NoSuchMethodException) {
            // Constructor missing: fall back to a plain Handler
            return Handler(this)
        }
    }

    // Suspends until the next Choreographer frame callback
    suspend fun delay(): Long {
            // With a cached Choreographer the frame callback is posted directly. Otherwise the
            // post hops to the main thread, where postOnNextFrame fetches and caches the
            // Choreographer first.
            return choreographer?.let { choreographer ->
                suspendCancellableCoroutine<Long> { continuation ->
                    choreographer.postFrameCallback(FrameContinuationCallback(continuation))
                }
            } ?: suspendCancellableCoroutine<Long> { continuation ->
                Dispatchers.Main.dispatch(EmptyCoroutineContext, Runnable { postOnNextFrame(continuation) })
            }
    }

}
