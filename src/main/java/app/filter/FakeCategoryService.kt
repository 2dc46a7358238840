/*
 * Serves a category list built once at construction through the ItemDataSource interface, after a
 * 1000 to 2499 millisecond delay on every call; both lookups always return Right.
 */
package app.filter

import app.catalog.CategoryProvider
import app.datasource.ItemDataSource
import app.either.Either
import category.Category2
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.delay
import kotlin.random.Random

public class FakeCategoryService : ItemDataSource {

    private val categories = CategoryProvider.buildCategories()

    override suspend fun getCategories(): Either<Error, List<Category2>> {
        delay(
            Random.nextLong(
                1000,
                2500
            )
        )
        return Either.Right(categories)
    }

    override suspend fun getCategory(categoryId: Long): Either<Error, Category2> {
        delay(
            Random.nextLong(
                1000,
                2500
            )
        )
        // first throws NoSuchElementException when no category has the given id, instead of
        // returning a Left.
        return Either.Right(
            categories.first { it.categoryId == categoryId }
        )
    }
}
