/*
 * Models the value chosen for one product filter as a sealed set of variants. Each variant tags
 * itself with a kind number through the base constructor.
 */
package app.category.ui

import app.model.ProductFilterValueId

// kind: 0 for sorting, 1 for single values and ranges, the value count for multi-select
internal sealed class FilterValue(val kind: Int) {

    data class SingleSelectFilter(val value: ProductFilterValueId) : FilterValue(1) {
        /**
         * Each toString override prints a short variant name instead of the data class default.
         */
        override fun toString(): String {
            return "SingleSelect(value=$value)"
        }
    }

    /**
     * kind follows the set size, so an empty set gives kind 0, the same kind as sorting.
     */
    data class MultiSelectFilter(val values: Set<ProductFilterValueId>) : FilterValue(values.size) {
        override fun toString(): String {
            return "MultiSelect(values=$values)"
        }
    }

    data class RangeFilter(val range: ClosedFloatingPointRange<Float>) : FilterValue(1) {
        override fun toString(): String {
            return "Range(value=$range)"
        }
    }

    data class SortingFilter(val value: ProductFilterValueId) : FilterValue(0) {
        override fun toString(): String {
            return "Sorting(value=$value)"
        }
    }
}
