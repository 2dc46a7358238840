/*
 * Flattens a category product query into request parameters: the category name, the page as a
 * string, and one filters[id] entry per filter.
 */
package app.mapping2

import app.common.func.Converter
import app.repository.ProductQuery

internal class ProductListQueryMapper : Converter<ProductQuery.CategoryProducts, Map<String, String>> {

    override fun convert(from: ProductQuery.CategoryProducts) = buildMap {
        put("category", from.searchName)
        put("page", from.page.toString())

        // Filters with no selected values are dropped, and the remaining values are joined with a
        // pipe, so filter id 7 with values a and b gives filters[7]=a|b.
        putAll(
            from.filters
                .filterValues { it.isNotEmpty() }
                .map { (key, value) ->
                    "filters[${key.id}]" to value.joinToString(
                        separator = "|",
                        transform = { it.value },
                    )
                },
        )
    }
}
