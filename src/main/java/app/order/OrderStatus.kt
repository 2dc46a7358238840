/*
 * Models order statuses as a closed set: seven states carry a display name given at creation, and
 * Unknown is one shared object with a fixed name.
 */
package app.order

/**
 * Sealed, so an exhaustive when must cover all eight cases.
 */
sealed class OrderStatus {
    abstract val displayName: String

    data class Pending(override val displayName: String) : OrderStatus()
    data class Complete(override val displayName: String) : OrderStatus()
    data class Canceled(override val displayName: String) : OrderStatus()
    data class Fraudulent(override val displayName: String) : OrderStatus()
    data class Returned(override val displayName: String) : OrderStatus()
    data class Confirmed(override val displayName: String) : OrderStatus()
    data class Shipped(override val displayName: String) : OrderStatus()
    object Unknown : OrderStatus() {
        override val displayName: String = ""
    }
}
