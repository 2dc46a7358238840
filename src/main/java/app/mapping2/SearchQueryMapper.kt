/*
 * Turns a text search query into request parameters that hold only the query text and the page
 * number as a string.
 */
package app.mapping2

import app.common.func.Converter
import app.repository.ProductQuery

internal class SearchQueryMapper : Converter<ProductQuery.SearchProducts, Map<String, String>> {

    override fun convert(from: ProductQuery.SearchProducts) = buildMap {
        put("query", from.query)
        put("page", from.page.toString())
    }
}
