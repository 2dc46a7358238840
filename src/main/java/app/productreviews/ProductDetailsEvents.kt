/*
 * Folds each product-details StoreResult into the view model's mutable UI state. Data stores the
 * details and Loading raises the loading flag. Error and NoNewData only lower the flag, so any
 * details already shown stay; errors are logged with the product id from the current arguments.
 * Every branch goes through update with copy, so fields set elsewhere are kept.
 */
package app.productreviews

import com.alrovex.client.commerce.ui.productreviews.ProductReviewsViewModel
import timber.log.Timber
import kotlinx.coroutines.flow.update
import data.model.ProductDetails
import app.repository.StoreResult

fun ProductReviewsViewModel.handleProductDetailsEvent(event: StoreResult<ProductDetails>) {
    Timber.d("Product details event: ${event}")
    mutableUiState.apply {
        if (event is StoreResult.Data) {
            update {
                it.copy(
                    productDetails = event.data,
                    productDetailsLoading = false,
                )
            }
        } else if (event is StoreResult.Error) {
            val error = event.error
            val productId = argumentsState.value.productId
            Timber.e(error, "Error occurred while fetching product details with id $productId")
            update {
                it.copy(
                    productDetailsLoading = false
                )
            }
        } else if (event is StoreResult.Loading) {
            update {
                it.copy(
                    productDetailsLoading = true
                )
            }
        } else if (event is StoreResult.NoNewData) {
            // No new data keeps the previous details as they are.
            update {
                it.copy(
                    productDetailsLoading = false
                )
            }
        }
    }
}
