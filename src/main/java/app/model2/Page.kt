/*
 * A generic list of items paired with pagination metadata; equality and hashing come only from
 * those two properties.
 */
package app.model2

open class Page<T>(
    open val data: List<T>,
    open val pagination: Pagination
) {

    /**
     * Accepts any Page<*>, not only the same class, so a subclass instance equals a plain Page
     * that has equal data and pagination; the properties are read through their getters, so
     * subclass overrides take part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Page<*>) return false
        if (data != other.data) return false
        if (pagination != other.pagination) return false
        return true
    }

    override fun hashCode(): Int {
        var result = data.hashCode()
        result = 31 * result + pagination.hashCode()
        return result
    }

}
