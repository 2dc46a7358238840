/*
 * Requests the product's pages through pricingHelper and mirrors the resulting stream into the
 * ProductViewModel's state. Each emitted StoreResult is logged and turned into one update that
 * sets the loading flag, the total count from pagination or the error. Invoke suspends for as long
 * as the flow returned by loadPages keeps emitting, because collect only returns when that flow
 * completes.
 */
package app.product

import app.error.handleError
import app.loadmode.LoadMode
import app.product.cache.ProductPagesLoader
import app.repository.StoreResult
import com.alrovex.client.commerce.ui.product.ProductViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal class ObserveUserGalleryContinuation(private val viewModel: ProductViewModel) {

    suspend operator fun invoke() {
        // Built from the product id in the view model's arguments, 0 and LoadMode.Refresh; the
        // same id is read again for the error log message.
        val input = ProductPagesLoader.Input(viewModel.arguments.productId, 0, LoadMode.Refresh)
        // Emissions are handled in order, so a Loading that arrives after Data sets
        // userGalleryLoading back to true.
        viewModel.pricingHelper.loadPages(input).collect {
            Timber.d("User gallery event: $it")
            // Every result except Loading clears userGalleryLoading, and only pagination.total is kept
            // from Data.
            when (it) {
                is StoreResult.Data -> viewModel.mutableState.update { state ->
                    state.copy(userGalleryLoading = false, userGalleryCount = it.data.pagination.total.toInt())
                }
                is StoreResult.Loading -> viewModel.mutableState.update { state -> state.copy(userGalleryLoading = true) }
                is StoreResult.NoNewData -> viewModel.mutableState.update { state -> state.copy(userGalleryLoading = false) }
                is StoreResult.Error -> {
                    it.handleError {
                        // Only errors reaching onError are logged with the product id and stored
                        // in state.
                        onError { error ->
                            Timber.e(it.error, "Error occurred while fetching user gallery for product id ${viewModel.arguments.productId}")
                            // Clears the loading flag in the same update that stores the error,
                            // and keeps any userGalleryCount set by an earlier Data.
                            viewModel.mutableState.update { state -> state.copy(userGalleryLoading = false, userGalleryError = error) }
                        }
                    }
                }
            }
        }
    }
}
