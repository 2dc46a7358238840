package app.product

import com.alrovex.client.commerce.ui.product.ProductViewModel
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Logs the cause with the product id from args, then clears productDetailsLoading and stores the error in
 * state.
 */
@Suppress("FunctionName")
fun FetchProductErrorLambda(productViewModel: ProductViewModel): (Error) -> Unit = { throwable ->
    Timber.e(
        throwable.cause,
        "Error occurred while fetching product details with id ${productViewModel.arguments.productId}"
    )
    productViewModel.mutableState.update { it.copy(productDetailsLoading = false, productDetailsError = throwable) }
}
