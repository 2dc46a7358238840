package wishlist

import com.alrovex.client.domain.model.Error

/**
 * Outcome of refreshing the wishlist; the failure carries the error of the refresh.
 */
sealed class WishFetchResult {
    object FetchSuccess : WishFetchResult()

    data class FetchFailure(val error: Error) : WishFetchResult()
}
