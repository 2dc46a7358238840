/*
 * Extends Page of Product so a page of products and its pagination also carry a list of
 * ProductFilter values.
 */
package category

import app.model.ProductFilter
import app.model2.Page
import app.model2.Pagination
import data.model.Product

data class CategoryProducts(
    override val data: List<Product>,
    override val pagination: Pagination,
    val filters: List<ProductFilter>
) : Page<Product>(data, pagination)
