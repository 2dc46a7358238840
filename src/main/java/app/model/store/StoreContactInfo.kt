/*
 * Groups a store's address, email, owner and telephone as plain strings.
 */
package app.model.store

data class StoreContactInfo(
    val address: String,
    val email: String,
    val owner: String,
    val telephone: String,
)
