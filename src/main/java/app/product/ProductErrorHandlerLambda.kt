/*
 * Returns a callback that sets FetchProductErrorLambda, bound to this view model, as the given
 * ErrorHandler's handler.
 */
package app.product

import app.either2.ErrorHandler
import com.alrovex.client.commerce.ui.product.ProductViewModel

@Suppress("FunctionName")
fun ProductErrorHandlerLambda(productViewModel: ProductViewModel): (ErrorHandler) -> Unit = { errorHandler: ErrorHandler ->
    errorHandler.setHandler(FetchProductErrorLambda(productViewModel))
}
