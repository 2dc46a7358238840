/*
 * Collects the gallery sales stream, requested in refresh load mode, and folds each StoreResult
 * into the view model's UI state. The call suspends for as long as the flow keeps emitting, so it
 * must run in a coroutine that stays alive while sales are wanted.
 */
package app.shop

import app.error.handleError
import app.loadmode.LoadMode
import app.repository.StoreResult
import app.sale.SalesFetcher
import com.alrovex.client.commerce.ui.shop.ShopViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import sale.Sale
import timber.log.Timber

internal suspend fun ShopViewModel.observeSales() {
    galleryUseCase
        .fetchSales(SalesFetcher.Input(LoadMode.Refresh))
        .collect { salesResult: StoreResult<List<Sale>> ->
            Timber.d("Sales event: $salesResult")
            // Loading raises salesLoading, and Data, Error and NoNewData each lower it, so the
            // flag follows the latest event.
            when (salesResult) {
                is StoreResult.Data -> {
                    // update applies the copy against the current state value, so fields other
                    // than the sales ones are kept.
                    mutableUiState.update { state ->
                        state.copy(
                            salesLoading = false,
                            sales = salesResult.data
                        )
                    }
                }

                is StoreResult.Error -> {
                    // On error the previous sales list stays in place; only salesError and the
                    // loading flag change.
                    salesResult.handleError {
                        onError { error ->
                            Timber.e(salesResult.error, "Error occurred while fetching sales")
                            mutableUiState.update { state ->
                                state.copy(
                                    salesLoading = false,
                                    salesError = error
                                )
                            }
                        }
                    }
                }

                is StoreResult.Loading -> mutableUiState.update { state ->
                    state.copy(
                        salesLoading = true
                    )
                }

                is StoreResult.NoNewData -> mutableUiState.update { state ->
                    state.copy(
                        salesLoading = false
                    )
                }
            }
        }
}
