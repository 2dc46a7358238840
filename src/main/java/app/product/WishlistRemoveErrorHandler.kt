/*
 * Failure callback for wishlist removal: it logs the error with its cause and the product id, then
 * stores a RemoveFailure for that id in the view model state.
 */
package app.product

import app.datastore.putEntry
import com.alrovex.client.commerce.ui.product.ProductViewModel
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.flow.update
import timber.log.Timber
import wishlist.WishUpdateResult

internal class WishlistRemoveErrorHandler(
    private val productId: Long,
    private val viewModel: ProductViewModel,
) : (Error) -> Unit {
    override fun invoke(error: Error) {
        Timber.Forest.e(
            error.cause,
            "Error occurred while removing item with id $productId from wishlist",
        )
        // putEntry keys the failure by product id; the success path in removeProductFromWishlist
        // subtracts that same key.
        viewModel.mutableState.update {
            it.copy(
                updateProductWishStates =
                it.updateProductWishStates.putEntry(
                    productId,
                    WishUpdateResult.RemoveResult.RemoveFailure(error),
                ),
            )
        }
    }
}
