/*
 * Exposes an injected WishlistRepository and adds no behavior of its own.
 */
package app.wishlist

import app.repository.WishlistRepository
import javax.inject.Inject

class WishlistInteractor @Inject constructor(
    val wishlistRepository: WishlistRepository
)
