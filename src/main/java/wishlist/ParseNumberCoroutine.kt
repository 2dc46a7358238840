package wishlist

import com.alrovex.client.commerce.ui.wishlist.WishlistViewModel

/**
 * Suspends until the view model's preferences parse the value at index.
 */
internal suspend fun parseNumber(viewModel: WishlistViewModel, index: Int) = viewModel.preferences.parseNumber(index)
