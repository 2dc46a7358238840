/*
 * Passes an in-progress stream's stream and session ids to emitInteractiveUri.
 */
package app.bingo.ui

import app.usecase.StreamState
import com.alrovex.client.bingo.BingoViewModel

suspend fun BingoViewModel.tokenExpiredCoroutine(request: StreamState.InProgress) {
    emitInteractiveUri(request.streamId, request.sessionId)
}
