/*
 * Backs the product screen by holding a ProductViewState in a StateFlow. On creation it starts
 * background jobs and a cached user subscription, and each of them is handed this view model.
 * Screen arguments are read from the SavedStateHandle through a ScreenArgsLazy holder. loadProduct
 * marks the state as loading and asks the detail use case to refresh. applyQuantityDiscount
 * reprices the shown product for a chosen quantity, and trackAddToCart logs one analytics event
 * for a product and an optional variant.
 */
package com.alrovex.client.commerce.ui.product

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.MultiTask
import app.analytics2.AnalyticsEvent2
import app.analytics2.AnalyticsLogger
import app.base.BaseViewModel
import app.loadmode.LoadMode
import app.navigation3.ScreenArgsLazy
import app.product.ObserveCartCountJob
import app.product.ObserveProductDetailsJob
import app.product.ObserveUserEventsContinuation
import app.product.ObserveUserGalleryContinuation
import app.product.ProductViewState
import app.product.cache.ProductCacheHolder
import app.product.cache.ProductPagesLoader
import app.product.usecase.LinkResolver
import app.product.usecase.ObserveProductUseCase
import app.product.usecase.ProductComparator
import app.product.usecase.ProductDetailUseCase
import app.usecase.FormatNumberUseCase
import app.usecase.user.GetUserUseCase
import app.usecase.user.RefreshUserUseCase
import app.wishlist.WishlistHolderOne
import app.wishlist.WishlistHolderTwo
import cart.AddShoppingCartItemUseCase
import cart.RefreshShoppingCartUseCase
import com.alrovex.client.domain.model.Error
import data.model.ProductDetails
import data.model.ProductPrice
import data.model.ProductVariant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProductViewModel(
    savedStateHandle: SavedStateHandle,
    internal val productRepository: ObserveProductUseCase,
    internal val pricingHelper: ProductPagesLoader,
    internal val cartManager: FormatNumberUseCase,
    internal val stockChecker: WishlistHolderOne,
    internal val variantRepository: WishlistHolderTwo,
    private val quantityUpdater: ProductDetailUseCase,
    internal val wishlistRepository: ProductCacheHolder,
    internal val priceCalculator: RefreshUserUseCase,
    internal val productMapper: AddShoppingCartItemUseCase,
    internal val localeFormatter: MultiTask,
    private val productFlowSource: GetUserUseCase,
    private val dispatcher: LinkResolver,
    internal val errorMapper: RefreshShoppingCartUseCase,
    private val tracker: AnalyticsLogger,
) : BaseViewModel() {

    /**
     * The arguments getter reads through this holder on every access.
     */
    internal val argumentsLazy: ScreenArgsLazy<ProductScreenArguments> =
        ScreenArgsLazy(ProductScreenArguments::class, savedStateHandle)
    /**
     * This is the single source of UI state, and changes go through update so that concurrent
     * edits are applied atomically.
     */
    internal val mutableState = MutableStateFlow(ProductViewState())
    val state: StateFlow<ProductViewState> = mutableState.asStateFlow()

    internal val arguments: ProductScreenArguments
        get() = argumentsLazy.value

    /**
     * All of this work runs in viewModelScope, so it is cancelled when the view model is cleared.
     */
    init {
        // The details and cart-count jobs receive the launching coroutine scope, while the gallery
        // continuation is invoked without one.
        viewModelScope.launch { ObserveProductDetailsJob(this@ProductViewModel)(this) }
        viewModelScope.launch { ObserveUserGalleryContinuation(this@ProductViewModel)() }
        viewModelScope.launch { ObserveCartCountJob(this@ProductViewModel)(this) }
        // Reads the user from cache, and every emission is forwarded to
        // ObserveUserEventsContinuation.
        productFlowSource(GetUserUseCase.Params(cacheRefreshMode = LoadMode.Cache))
            .onEach { ObserveUserEventsContinuation(this@ProductViewModel).invoke(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Clears any earlier error and sets the loading flag before the refresh starts; this function
     * never resets the loading flag itself.
     */
    internal suspend fun loadProduct(productId: Long) {
        mutableState.update { currentState ->
            currentState.copy(
                productDetailsLoading = true,
                productDetailsError = null,
            )
        }

        // Calls the productRepository exposed by the detail use case, not the use case itself.
        quantityUpdater.productRepository.refreshProduct(productId)
    }

    /**
     * If no product is loaded yet, productDetails stays null, but the quantity is still recorded.
     */
    fun applyQuantityDiscount(quantity: Int) {
        mutableState.update {
            val pd = it.productDetails
            it.copy(
                productDetails = pd?.copy(
                    price = run {
                        val discounts = pd.discounts
                        // Pricing starts from initialPriceInfo when it is set, and otherwise from
                        // the product's current price.
                        val initialPrice = it.initialPriceInfo ?: pd.price
                        // Only Money prices take tier discounts; Points prices pass through
                        // unchanged.
                        when (initialPrice) {
                            is ProductPrice.Money -> {
                                // First discount tier whose minimum quantity is reached
                                val newUnitPrice = discounts
                                    .sortedWith(ProductComparator())
                                    .firstOrNull { quantity >= it.quantity }
                                // For example, with tiers at 5 and 10 units and a quantity of 7,
                                // only the 5-unit tier qualifies, so its unitPrice becomes the
                                // sale price while the regular price and currency carry over.
                                if (newUnitPrice != null) {
                                    ProductPrice.Money(
                                        regular = initialPrice.regular,
                                        sale = newUnitPrice.unitPrice,
                                        discountPercentage = newUnitPrice.discountPercentage,
                                        currency = initialPrice.currency,
                                    )
                                } else {
                                    // When the quantity is below every tier's minimum, the base
                                    // price is kept unchanged.
                                    initialPrice
                                }
                            }

                            is ProductPrice.Points -> initialPrice
                        }
                    },
                ),
                // A quantity error no longer applies once the quantity changes
                addToShoppingCartError = it.addToShoppingCartError?.takeUnless { error ->
                    (error as? Error.DomainError.BusinessLogicError)
                        ?.errors
                        ?.errors
                        ?.any { it.key == "quantity" } == true
                },
                quantity = quantity,
            )
        }
    }

    /**
     * Logs a single-item analytics event with the product id, name and variant id; the item
     * category is always null.
     */
    fun trackAddToCart(productDetails: ProductDetails, variant: ProductVariant?) {
        val value = productDetails.price as? ProductPrice.Money
        val regular = value?.regular
        val currency = value?.currency
        // Uses the regular price, not a sale price, and a Points price or a missing value gives
        // 0.0.
        val price = regular?.toDouble() ?: 0.0
        // Defaults to USD when the price has no currency, as with any Points price.
        val currencyCode = currency?.currencyCode ?: "USD"
        val items = listOf(
            AnalyticsEvent2.EventItem(
                id = productDetails.id.toString(),
                itemName = productDetails.name,
                itemVariant = variant?.id?.toString(),
                itemCategory = null,
            ),
        )

        tracker.log(
            AnalyticsEvent2.ViewItemEvent(
                value = price,
                currencyCode = currencyCode,
                items = items,
            ),
        )
    }
}
