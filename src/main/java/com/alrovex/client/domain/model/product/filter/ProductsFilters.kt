/*
 * Pairs a filter list with a results count and delegates List calls to that list.
 */
package com.alrovex.client.domain.model.product.filter

import app.model.ProductFilter

data class ProductsFilters(
    val filters : List<ProductFilter>,
    val resultsCount : Int
) : List<ProductFilter> by filters
