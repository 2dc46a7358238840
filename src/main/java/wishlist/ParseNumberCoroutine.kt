package wishlist

import com.alrovex.client.commerce.ui.wishlist.WishlistViewModel

/**
 * Suspends until the view model's preferences format the value at index.
 */
internal suspend fun parseNumber(viewModel: WishlistViewModel, index: Int) = viewModel.preferences(index)
