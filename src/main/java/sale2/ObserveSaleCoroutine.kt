/*
 * Maps each sale store event onto the UI state's loading flag, and stores the sale only when data
 * arrives.
 */
package sale2

import app.repository.StoreResult
import com.alrovex.client.commerce.ui.sale.SaleScreenArguments
import com.alrovex.client.commerce.ui.sale.SaleViewModel
import kotlinx.coroutines.flow.update
import sale.Sale
import timber.log.Timber

internal suspend fun SaleViewModel.observeSaleEvent(event: StoreResult<Sale>) {
    Timber.d("Sale event: $event")
    // Only Data changes sale. Error and NoNewData just end loading, so a sale loaded earlier stays
    // in the state after a failed refresh.
    when(event) {
        is StoreResult.Data -> {
            _uiState.update {
                it.copy(
                    isLoadingSale = false,
                    sale = event.data
                )
            }
        }

        is StoreResult.Error -> {
            // The log names the sale id read from the screen arguments at the moment the error
            // arrives.
            Timber.e(event.error, "Error occurred while fetching sale with id ${argumentsState.value.saleId}")
            _uiState.update {
                it.copy(
                    isLoadingSale = false
                )
            }
        }

        is StoreResult.Loading -> {
            _uiState.update {
                it.copy(
                    isLoadingSale = true
                )
            }
        }

        is StoreResult.NoNewData -> {
            _uiState.update {
                it.copy(
                    isLoadingSale = false
                )
            }
        }
    }
}
