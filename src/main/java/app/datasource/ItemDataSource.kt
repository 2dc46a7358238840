/*
 * Loads all categories, or one category by id, each wrapped in Either with Error.
 */
package app.datasource

import app.either.Either
import category.Category
import com.alrovex.client.domain.model.Error

interface ItemDataSource {

    suspend fun getCategories(): Either<Error, List<Category>>

    suspend fun getCategory(id: Long): Either<Error, Category>
}
