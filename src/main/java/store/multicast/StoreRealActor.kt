/*
 * Serialises messages through a rendezvous actor, so handle runs one message at a time and send
 * suspends until the actor takes it. close() queues a private token that ends the loop, then waits
 * until onClose, inbox closing and completion finish.
 */
package store.multicast

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.actor
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal abstract class StoreRealActor<T>(scope: CoroutineScope) {
    private val done = CompletableDeferred<Unit>()
    // Closed flag, holds false until closed; only changed through closedUpdater, which looks it up by name
    @Volatile
    private var c: Any = false

    @OptIn(ExperimentalCoroutinesApi::class)
    private val inbox = scope.actor<Any?>(capacity = Channel.RENDEZVOUS) {
        try {
            for (msg in channel) {
                if (msg === closeToken) {
                    break
                }

                // The channel is typed Any? so it can also carry the token, hence the unchecked
                // cast back to T.
                handle(msg as T)
            }
            closeInternal()
        } catch (t: Throwable) {
            // A failing handle still runs the close steps, releasing close() waiters, before the
            // error is rethrown.
            closeInternal()
            throw t
        }
    }

    abstract suspend fun handle(msg: T)

    protected open fun onClose() { }

    private fun closeInternal() {
        // Only the first caller wins the compare-and-set; the finally still closes the inbox and
        // completes done when onClose throws.
        if (closedUpdater.compareAndSet(this, false, true)) {
            try {
                onClose()
            } finally {
                inbox.close()
                done.complete(Unit)
            }
        }
    }

    suspend fun close() {
        try {
            inbox.send(closeToken)
            done.await()
        } catch (e: ClosedSendChannelException) {
            // ignore when the inbox is already closed
        }
    }

    suspend fun send(msg: T) {
        inbox.send(msg)
    }

    companion object {
        private val closedUpdater = AtomicReferenceFieldUpdater.newUpdater(
            StoreRealActor::class.java,
            Any::class.java,
            "c"
        )

        private val closeToken = Any()
    }
}
