package wishlist

import com.alrovex.client.domain.model.Error

/**
 * Outcome of adding or removing one product's wish; each side carries its own Failure error.
 */
sealed class WishUpdateResult {
    sealed class AddResult : WishUpdateResult() {
        object AddSuccess : AddResult()

        data class AddFailure(val error: Error) : AddResult()
    }

    sealed class RemoveResult : WishUpdateResult() {
        object RemoveSuccess : RemoveResult()

        data class RemoveFailure(val error: Error) : RemoveResult()
    }
}

/**
 * True only for the add and remove failure variants.
 */
fun WishUpdateResult.isFailure(): Boolean =
    this is WishUpdateResult.AddResult.AddFailure || this is WishUpdateResult.RemoveResult.RemoveFailure

/**
 * True only for the add and remove success variants, which the screens store while a request runs.
 */
fun WishUpdateResult?.isRetryableState(): Boolean =
    this is WishUpdateResult.AddResult.AddSuccess || this is WishUpdateResult.RemoveResult.RemoveSuccess
