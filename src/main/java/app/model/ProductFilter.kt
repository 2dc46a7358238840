/*
 * Describes a product filter with its display data, sort position and optional values. Equality
 * and hashing cover every constructor field, while id is derived from name and so adds nothing to
 * them.
 */
package app.model

import com.alrovex.client.domain.model.product.filter.FilterType

public class ProductFilter(
    public val name: String,
    public val displayName: String,
    public val type: FilterType,
    public val sortOrder: Int,
    public val values: List<ProductFilterValue>?,
) {
    /**
     * The id is derived rather than passed in, so two filters with equal names share an id even
     * when other fields differ.
     */
    public val id: ProductFilterId = ProductFilterId(name)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductFilter) return false

        if (name != other.name) return false
        if (displayName != other.displayName) return false
        if (type != other.type) return false
        if (sortOrder != other.sortOrder) return false
        if (values != other.values) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + sortOrder
        // A null values list hashes as 0, matching equals, where two nulls compare equal.
        result = 31 * result + (values?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProductFilter(" +
                "name=$name, " +
                "displayName=$displayName, " +
                "type=$type, " +
                "sortOrder=$sortOrder, " +
                "values=$values)"
    }
}
