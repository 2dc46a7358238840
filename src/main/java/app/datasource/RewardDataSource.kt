/*
 * Reads the wishlist and adds or deletes wishes by Long id; every result is an Either with Error.
 */
package app.datasource

import app.either.Either
import app.model2.Wish
import com.alrovex.client.domain.model.Error

interface RewardDataSource {

    suspend fun getWishlist(): Either<Error, List<Wish>>

    suspend fun deleteWish(id: Long): Either<Error, Unit>

    suspend fun addWish(id: Long): Either<Error, Unit>
}
