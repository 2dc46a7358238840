package app.datasource

import app.either.Either
import category.Category2
import com.alrovex.client.domain.model.Error

interface ItemDataSource {

    suspend fun fetchInventory(): Either<Error, List<Category2>>

    /**
     * Looks up by a Long id; a failure comes back as a Left Error.
     */
    suspend fun fetchItemById(id: Long): Either<Error, Category2>
}
