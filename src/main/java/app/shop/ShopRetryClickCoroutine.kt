/*
 * Retries each shop section whose last load failed by launching one async job per failed section
 * in scope, then suspending until every job finishes. The popular and recommended product jobs
 * first set their loading flag and clear their error, then call the view model's load function. A
 * missing cart count also starts a job.
 */
package app.shop

import com.alrovex.client.commerce.ui.shop.ShopViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.update

class ShopRetryClickCoroutine(
    private val scope: CoroutineScope,
    private val viewModel: ShopViewModel,
) {

    suspend fun run() {
        // The state is read once, so changes made by the launched jobs don't alter which retries
        // start.
        val state = viewModel.mutableUiState.value
        val jobs = mutableListOf<Deferred<*>>()

        if (state.salesError != null) {
            jobs += scope.async {
                viewModel.loadUserPoints()
            }
        }

        if (state.popularProductsError != null) {
            jobs += scope.async {
                viewModel.mutableUiState.update { current ->
                    current.copy(
                        popularProductsLoading = true,
                        popularProductsError = null,
                    )
                }
                viewModel.pointsFlow()
            }
        }

        if (state.recommendedProductsError != null) {
            jobs += scope.async {
                viewModel.mutableUiState.update { current ->
                    current.copy(
                        recommendedProductsLoading = true,
                        recommendedProductsError = null,
                    )
                }
                viewModel.cartCountFlow()
            }
        }

        if (state.userPointsError != null) {
            jobs += scope.async { viewModel.refreshUserPoints() }
        }
        // Only null triggers this retry; a count of zero does not.
        if (state.shoppingCartItemsCount == null) {
            jobs += scope.async { viewModel.cartTracker() }
        }

        // If no retries were started, the list is empty and this returns at once; otherwise it
        // rethrows the first job failure.
        jobs.awaitAll()

    }
}
