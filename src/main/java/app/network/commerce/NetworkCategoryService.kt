/*
 * Reads one category by id, or all categories, from categoryApi. Each DTO becomes a Category2
 * through categoryMapper, and mapApiError turns the outcome into an Either of Error or the mapped
 * value.
 */
package app.network.commerce

import app.api.CategoryService
import category.Category2
import app.datasource.ItemDataSource
import app.either.Either
import app.error.mapApiError
import app.mapping.SimpleMapper
import com.alrovex.client.domain.model.Error

class NetworkCategoryService(private val categoryApi: CategoryService, private val categoryMapper: SimpleMapper): ItemDataSource {

    override suspend fun getCategory(itemId: Long): Either<Error, Category2> {
        return mapApiError(categoryApi.getCategory(itemId)
            .map { category ->
                categoryMapper.toCategory(category.data)
            })
    }

    override suspend fun getCategories(): Either<Error, List<Category2>> {
        // The category list comes from the response's data field and keeps the API's order.
        return mapApiError(categoryApi.getCategories()
            .map { category ->
                category.data.map {  categoryDto -> categoryMapper.toCategory(categoryDto) }
            })
    }
}
