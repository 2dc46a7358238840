/*
 * Turns the Livery SDK's state callback into the result of a suspended coroutine. INITIALIZED
 * resumes it normally. NOT_INITIALIZED is only logged and leaves it waiting. Any other state,
 * including null, resumes it with a media error.
 */
package app.bingo.ui

import com.alrovex.client.domain.model.AlrovexError
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber
import tv.garleren.livery.LiverySDK

class LiveryStateListener(private val continuation: CancellableContinuation<Unit>) :
  LiverySDK.StateListener {

  override fun stateChanged(state: LiverySDK.State?) {
    when {
      state == LiverySDK.State.INITIALIZED -> {
        Timber.d("Livery SDK initialized successfully")
        continuation.resume(Unit)
      }

      state == LiverySDK.State.NOT_INITIALIZED -> {
        Timber.d("Livery SDK is not initialized")
      }

      else -> {
        Timber.w("Livery SDK initialized NOT successfully, state: $state")
        continuation.resumeWith(Result.failure(AlrovexError.MediaError))
      }
    }
  }
}
