/*
 * Retries, in parallel, every product screen load that the state marks as failed or missing, then
 * waits for all of them. One child coroutine is launched per matching condition; the gallery and
 * user helpers first set their loading flag and clear their error before calling the view model or
 * repository.
 */
package app.product

import app.repository.UserGalleryQuery
import com.alrovex.client.commerce.ui.product.ProductViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

suspend fun CoroutineScope.onRetryClickCoroutine(model: ProductViewModel) {
    // Every condition is checked against this single snapshot, so state changes made by the
    // retries do not add more jobs.
    val state = model.mutableState.value
    val retryJobs = buildList {
        if (state.productDetailsError != null) {
            add(
                launch {
                    retryProductLoad(model)
                },
            )
        }
        if (state.userGalleryError != null) {
            add(
                launch {
                    retryResetAndWishlistSync(model)
                },
            )
        }
        if (state.userError != null) {
            add(
                launch {
                    retryResetAndReloadReviews(model)
                },
            )
        }
        // The cart has no error field; a null count is what triggers its retry.
        if (state.shoppingCartItemsCount == null) {
            add(
                launch {
                    retryCartSync(model)
                },
            )
        }
    }

    // When nothing has failed, the list is empty and this returns at once.
    retryJobs.joinAll()
}

private suspend fun retryProductLoad(model: ProductViewModel) {
    val productId = model.arguments.productId
    model.loadProduct(productId)
}

private suspend fun retryResetAndWishlistSync(model: ProductViewModel) {
    val productId = model.arguments.productId
    model.mutableState.update {
        it.copy(
            userGalleryLoading = true,
            userGalleryError = null,
        )
    }
    model.wishlistRepository.productRepository.refreshUserGallery(UserGalleryQuery(productId, 0))
}

private suspend fun retryResetAndReloadReviews(model: ProductViewModel) {
    model.mutableState.update {
        it.copy(
            userLoading = true,
            userError = null,
        )
    }
    model.priceCalculator()
}

private suspend fun retryCartSync(model: ProductViewModel) {
    model.errorMapper()
}
