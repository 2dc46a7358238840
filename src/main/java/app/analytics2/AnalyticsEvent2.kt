/*
 * Defines the closed set of analytics events a logger can receive, each with its own payload, plus
 * the item record that view and purchase events share. Because the hierarchy is sealed, code that
 * handles events can branch over every case without an else branch.
 */
package app.analytics2

sealed class AnalyticsEvent2 {
    data class SignUpEvent(val method: String) : AnalyticsEvent2() {
        override fun toString(): String = "SignUp(method=$method)"
    }

    object LoginEvent : AnalyticsEvent2()

    data class ViewItemEvent(val value: Double, val currencyCode: String, val items: List<EventItem>) : AnalyticsEvent2() {
        override fun toString(): String = "ViewItem(value=$value, currencyCode=$currencyCode, items=$items)"
    }

    data class PurchaseEvent(val value: Double, val currencyCode: String, val shipping: Double, val tax: Double, val transactionId: String, val items: List<EventItem>) : AnalyticsEvent2() {
        override fun toString(): String =
            "Purchase(value=$value, currencyCode=$currencyCode, shipping=$shipping, tax=$tax, transactionId=$transactionId, items=$items)"
    }

    /**
     * Not itself an event. Variant and category may be null, and the tracker then leaves those
     * keys out of the item's bundle.
     */
    data class EventItem(val id: String, val itemName: String, val itemVariant: String?, val itemCategory: String?) {
        override fun toString(): String =
            "Item(id=$id, itemName=$itemName, itemVariant=$itemVariant, itemCategory=$itemCategory)"
    }

    /**
     * Used by subclasses that do not override toString, such as LoginEvent, giving for example
     * Event.LoginEvent.
     */
    override fun toString(): String = "Event.${this::class.java.simpleName}"
}
