/*
 * Holds a store's delivery time text and its two shipping price limits.
 */
package app.model.store

import app.model2.Price

data class StoreShippingCharacteristic(
    val deliveryTime: String,
    val freeShippingThreshold: Price,
    val minShippingPrice: Price,
)
