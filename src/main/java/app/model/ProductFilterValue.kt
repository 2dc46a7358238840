/*
 * Holds one selectable filter value and an optional count. Equality and hashing use value and
 * count, and label wraps value as its id.
 */
package app.model

public class ProductFilterValue(
    public val value: String,
    public val count: Int?,
) {
    public val label: ProductFilterValueId = ProductFilterValueId(value)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductFilterValue) return false

        if (value != other.value) return false
        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        // A null count hashes as 0, as in ProductFilter.
        result = 31 * result + (count?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProductFilterValue(" +
                "value=$value, " +
                "count=$count)"
    }
}
