package app.wishlist

/**
 * The view models name the three wishlist holders by these names; each holds the injected
 * WishlistRepository.
 */
typealias WishlistHolderOne = WishlistUseCase

typealias WishlistHolderTwo = WishlistManager

typealias WishlistHolderThree = WishlistInteractor
