/*
 * Holds a store's settings as read-only values, with contact and shipping details grouped into
 * their own types; data class equality compares every field.
 */
package app.model.store

import java.net.URL
import java.util.Currency

data class Store(
    val id: Long,
    val name: String,
    val checkoutUrl: URL,
    val contactInfo: StoreContactInfo,
    val countryCode: String,
    val currency: Currency,
    val countrySwitcherAllowed: Boolean,
    val isInternational: Boolean,
    val language: String,
    val shipping: StoreShippingCharacteristic,
    val url: URL,
)
