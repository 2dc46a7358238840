/*
 * Lists the kinds of product filter: single, multi, range, list and sorting.
 */
package com.alrovex.client.domain.model.product.filter

enum class FilterType {
    SingleSelect,
    MultiSelect,
    Range,
    List,
    Sorting,
}
