package wishlist

import com.alrovex.client.domain.model.Error

/**
 * Outcome of adding or removing one product's wish; each side carries its own Failure error.
 */
internal sealed class WishUpdateResult {
    internal sealed class AddResult : WishUpdateResult() {
        internal object AddSuccess : AddResult()

        internal data class Failure(val error: Error) : AddResult()
    }

    internal sealed class RemoveResult : WishUpdateResult() {
        internal object RemoveSuccess : RemoveResult()

        internal data class Failure(val error: Error) : RemoveResult()
    }
}
