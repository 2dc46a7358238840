/*
 * Simulates a wishlist backend in memory, where every call waits a random delay and fails with
 * LocalError about half the time. Successful adds and deletes update both the local list of Wish
 * entries and the isOnWishlist flag in FakeProductService.allProducts. That product list is shared
 * with the fake product service, so the two stay consistent.
 */
package app.filter

import app.datasource.RewardDataSource
import app.either.Either
import app.model2.Wish
import com.alrovex.client.domain.model.Error
import java.time.ZonedDateTime
import kotlin.random.Random
import kotlinx.coroutines.delay

class FakeWishlistService : RewardDataSource {
    private var items =
        items()

    override suspend fun addWish(productId: Long): Either<Error, Unit> {
        // Random.nextLong(300L, 1000L) yields 300 to 999 ms, because the upper bound is exclusive.
        delay(Random.nextLong(300L, 1000L))
        return if (Random.nextBoolean()) {
            FakeProductService.allProducts = FakeProductService.allProducts.map {
                if (it.id == productId) {
                    val wish = it.copy(isOnWishlist = true)

                    // Removing first keeps at most one entry per product when the same id is added
                    // twice.
                    items.removeIf { it.product.id == productId }
                    items.add(
                        Wish(
                            id = Random.nextLong(),
                            createDate = ZonedDateTime.now(),
                            product = wish
                        )
                    )
                    wish
                } else {
                    it
                }
            }
            Either.Right(Unit)
        } else {
            Either.Left(Error.DomainError.LocalError)
        }
    }

    override suspend fun getWishlist(): Either<Error, List<Wish>> {
        delay(1000)
        return if (Random.nextBoolean()) {
            // A copy: the wishlist's store keeps a list only when it differs from the last one.
            Either.Right(items.toList())
        } else {
            Either.Left(Error.DomainError.LocalError)
        }
    }

    override suspend fun deleteWish(productId: Long): Either<Error, Unit> {
        delay(Random.nextLong(300L, 1000L))
        return if (Random.nextBoolean()) {
            // Deleting an id that is not present leaves the list and the products unchanged but
            // still returns success.
            items.removeIf { it.product.id == productId }

            FakeProductService.allProducts = FakeProductService.allProducts.map {
                if (it.id == productId) {
                    it.copy(isOnWishlist = false)
                } else {
                    it
                }
            }
            Either.Right(Unit)
        } else {
            Either.Left(Error.DomainError.LocalError)
        }
    }
}

/**
 * Takes a random prefix of 0 to size−1 products and keeps only those already flagged isOnWishlist.
 * For example, with 10 products the prefix holds 0 to 9 of them.
 */
private fun items(): MutableList<Wish> =
    FakeProductService.allProducts
        .take(Random.nextInt(FakeProductService.allProducts.size))
        .filter { it.isOnWishlist }
        .map {
            Wish(
                id = Random.nextLong(),
                createDate = ZonedDateTime.now(),
                product = it
            )
        }
        .toMutableList()
