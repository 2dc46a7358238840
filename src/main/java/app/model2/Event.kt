/*
 * Wraps a value with a mutable handled flag, and bases equality and hashing on both.
 */
package app.model2

open class Event<out T>(val value: T) {

    var handled: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (other is Event<*>) {
            // Marking one copy handled makes it unequal to an otherwise identical event.
            return value == other.value && handled == other.handled
        }
        return false
    }

    override fun hashCode(): Int {
        var result = value?.hashCode() ?: 0
        result = 31 * result + handled.hashCode()
        return result
    }
}
