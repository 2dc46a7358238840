package app.datastore

import wishlist.WishUpdateResult

/**
 * Returns a new map in which any existing entry for key is replaced; the receiver is left unchanged.
 */
fun Map<Long, WishUpdateResult>.putEntry(key: Long, value: WishUpdateResult): Map<Long, WishUpdateResult> =
    this + (key to value)
