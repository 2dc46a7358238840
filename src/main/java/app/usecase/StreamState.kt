/*
 * Describes a stream as running, scheduled for a start time, ended, or cancelled; only the first
 * two carry stream and session ids.
 */
package app.usecase

import java.time.LocalDateTime

sealed class StreamState() {
    data class InProgress(
        val streamId: String,
        val sessionId: String,
    ) : StreamState()

    data class InFuture(
        val streamId: String,
        val sessionId: String,
        val startTime: LocalDateTime
    ) : StreamState()

    object Ended : StreamState()
    object Cancelled : StreamState()
}
