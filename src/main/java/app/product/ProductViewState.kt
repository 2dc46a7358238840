/*
 * Immutable snapshot of the product screen, from which every display flag is derived at
 * construction. Load flags, errors and results come in as constructor values; the body computes
 * login, quantity checks, cart eligibility, the gallery list and which of skeleton, full error or
 * partial error to show. These are initialized properties, not getters, so each copy() recomputes
 * them all from the new values.
 */
package app.product

import com.alrovex.client.domain.model.Error
import wishlist.WishUpdateResult
import data.model.ProductDetails
import data.model.ProductPrice
import data.model.ProductVariant
import data.model.StockLevel
import app.user.UserDetailsResult
import java.net.URL

data class ProductViewState(
    val productDetailsLoading: Boolean = false,
    val productDetailsError: Error? = null,
    val productDetails: ProductDetails? = null,
    val initialPriceInfo: ProductPrice? = null,
    val selectedVariant: ProductVariant? = null,

    val userGalleryLoading: Boolean = false,
    val userGalleryError: Error? = null,
    val userGalleryCount: Int? = null,

    val descriptionExpanded: Boolean = false,
    val detailsExpanded: Boolean = false,
    val alternativesExpanded: Boolean = false,

    val addToShoppingCartLoading: Boolean = false,
    val addToShoppingCartError: Error? = null,
    val quantity: Int = 1,
    val shoppingCartItemsCount: Int? = null,

    val userLoading: Boolean = false,
    val userError: Error? = null,
    val userLoginState: UserDetailsResult? = null,

    val updateProductWishStates: Map<Long, WishUpdateResult> = emptyMap(),
) {
    val isLoggedIn: Boolean = userLoginState is UserDetailsResult.Success

    /**
     * When logged in this holds user.pointsTotal, when logged out it holds 0, and it stays null until
     * the login state is known, which keeps isReady false.
     */
    val loggedInUserId: Int? = when (userLoginState) {
        is UserDetailsResult.Success -> userLoginState.user.pointsTotal
        is UserDetailsResult.LoggedOut -> 0
        else -> null
    }

    /**
     * True only for a business logic error whose list has an entry keyed "quantity"; any other or
     * null error gives false.
     */
    val quantityError = when (addToShoppingCartError) {
        is Error.DomainError.BusinessLogicError -> {
            addToShoppingCartError.errors.errors.any { it.key == "quantity" }
        }

        else -> false
    }

    /**
     * Only a variant with stock info whose level is not InStock is checked, e.g. value 3 with
     * quantity 4 gives true; no variant or no stock gives false.
     */
    val quantityExceedsStock: Boolean = selectedVariant?.stock?.let {
        it.level != StockLevel.InStock && quantity > it.value
    } ?: false

    /**
     * Needs a loaded product, variants absent or one selected within stock, no quantity error, and
     * for a point-store exclusive product a Points price whose regular cost is at most
     * loggedInUserId, e.g. 500 against 400 gives false.
     */
    val canAddToCart: Boolean = productDetails?.let {
        (it.productVariants.isNullOrEmpty() || selectedVariant != null && !quantityExceedsStock) &&
                (!it.isPointStoreExclusive ||
                        (it.price as? ProductPrice.Points)?.regular?.let { it <= (loggedInUserId ?: 0) }
                            ?: false) &&
                !quantityError
    } ?: false

    /**
     * Order is the selected variant image, then the product's main image, then each media URL; no
     * product and no variant gives an empty list.
     */
    val galleryUrls: List<URL> = buildList {
        selectedVariant?.image?.let { add(it) }
        productDetails?.let {
            add(it.image.url)
            addAll(it.media.map { media -> media.url })
        }
    }

    val isLoading: Boolean = productDetailsLoading || userGalleryLoading || userLoading

    val isReady: Boolean =
        productDetails != null && userGalleryCount != null && loggedInUserId != null

    val hasError: Boolean =
        productDetailsError != null || userGalleryError != null || userError != null

    /**
     * Skeleton only while loading with nothing ready; full error needs not ready and partial error
     * needs ready, so the two never show together.
     */
    val showSkeleton: Boolean = isLoading && !isReady

    val showDetailsError: Boolean = !isLoading && !isReady && hasError

    val showPartialError: Boolean = isReady && !isLoading && hasError

    val isQuantityValid: Boolean = !quantityError && !quantityExceedsStock

    /**
     * Hidden while the add is in flight and whenever quantity is 1.
     */
    val shouldShowQuantitySelector: Boolean = !addToShoppingCartLoading && quantity > 1

    val shouldShowAddToCartButton: Boolean = !addToShoppingCartLoading && isQuantityValid
}
