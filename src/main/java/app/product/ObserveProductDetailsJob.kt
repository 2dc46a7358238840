/*
 * Observes the product named by the screen arguments in refresh load mode and folds each
 * StoreResult emission into the view model's state. Data replaces the details and initial price
 * while keeping the chosen variant; the other results only set the loading flag or the error.
 */
package app.product

import app.error.handleError
import app.loadmode.LoadMode
import app.product.usecase.ObserveProductUseCase
import app.repository.StoreResult
import com.alrovex.client.commerce.ui.product.ProductViewModel
import data.model.ProductDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import timber.log.Timber

class ObserveProductDetailsJob(
    private val model: ProductViewModel,
) {
    /**
     * A custom [FlowCollector] that handles product details emissions as they occur.
     */
    private class ProductDetailsEventCollector(
        private val model: ProductViewModel,
    ) : FlowCollector<StoreResult<ProductDetails>> {
        override suspend fun emit(value: StoreResult<ProductDetails>) {
            Timber.d("Product details event: $value")
            model.mutableState.run {
                when (value) {
                    is StoreResult.Data -> {
                        update {
                            // If a variant is already selected, swap in the instance with the same
                            // id from the fresh data; when the new list lacks it or is null, the
                            // old selection is kept as is. Example: selected id 5 and fresh ids 4
                            // and 5 gives the new 5.
                            val preservedVariant = it.selectedVariant?.let { current ->
                                value.data.productVariants?.find { variant -> variant.id == current.id }
                            } ?: it.selectedVariant
                            // The argument's variantId is only consulted when nothing was selected
                            // yet, so it sets the initial selection but never overrides a later
                            // choice; no match leaves it null.
                            val initialVariant = preservedVariant
                                ?: value.data.productVariants?.find { variant ->
                                    variant.id == model.arguments.variantId
                                }
                            it.copy(
                                productDetailsLoading = false,
                                productDetails = value.data,
                                initialPriceInfo = value.data.price,
                                selectedVariant = initialVariant,
                            )
                        }
                    }
    
                    is StoreResult.Error -> {
                        // The error handed to onError is stored and the loading flag cleared;
                        // existing details stay in place.
                        value.handleError { onError { error ->
                            update {
                                it.copy(
                                    productDetailsLoading = false,
                                    productDetailsError = error
                                )
                            }
                        } }
                    }
    
                    is StoreResult.Loading -> {
                        update { it.copy(productDetailsLoading = true) }
                    }
    
                    is StoreResult.NoNewData -> {
                        update { it.copy(productDetailsLoading = false) }
                    }
                }
            }
        }
    }

    suspend operator fun invoke(scope: CoroutineScope): Unit {
        model.productRepository.observe(
            ObserveProductUseCase.Input(
                productId = model.arguments.productId,
                cacheRefreshMode = LoadMode.Refresh
            )
        ).collect(
            ProductDetailsEventCollector(
                model = model,
            )
        )
    }
}
