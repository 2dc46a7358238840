/*
 * Caches the wishlist in a MutableStateFlow behind a Store, whose fetcher loads the list from the
 * reward data source and whose source of truth mirrors it into that flow. Adding and deleting
 * change the wishlist on the service first, then force a fresh fetch so store readers see the new
 * list. Each public operation catches non-fatal throwables and returns them as Either.Left.
 */
package app.repository

import app.datasource.RewardDataSource
import app.either.Either
import app.either2.getOrThrow
import app.loadmode.SuspendLoader
import app.model2.Wish
import arrow.core.nonFatalOrThrow
import com.dropbox.android.external.store4.ExperimentalStoreApi
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.fresh
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest

class WishlistRepository(
    private val wishlistService: RewardDataSource,
) : SuspendLoader {

    /**
     * Null means nothing is cached; delete and deleteAll both reset it to null.
     */
    private val wishlistState = MutableStateFlow<List<Wish>?>(null)
    val wishStore: Store<Any, List<Wish>> = StoreBuilder.from<Any, List<Wish>, List<Wish>>(
        fetcher = Fetcher.of {
            wishlistService.getWishlist().getOrThrow()
        },
        sourceOfTruth = SourceOfTruth.of(
            reader = { _ -> wishlistState.transformLatest { emit(it) }.distinctUntilChanged() },
            writer = { _, list -> wishlistState.emit(list) },
            delete = { _ -> wishlistState.emit(null) },
            deleteAll = { wishlistState.emit(null) },
        ),
    ).build()

    // Drops every cached wishlist entry.
    @OptIn(ExperimentalStoreApi::class)
    override suspend fun clearAll() {
        wishStore.clearAll()
    }

    suspend fun addWish(offerId: Long): Either<Error, Unit> {
        return try {
            wishlistService.addWish(offerId).getOrThrow()
            // refreshWishlist returns its failure rather than throwing, and the result is
            // discarded here, so addWish returns Right after a successful add even if the refetch
            // fails.
            refreshWishlist()
            Either.Right(Unit)
        } catch (throwable: Throwable) {
            // Fatal throwables, such as cancellation, are rethrown here; only non-fatal ones
            // become Left.
            throwable.nonFatalOrThrow()
            Either.Left(
                throwable as? Error ?: Error.UnknownError(throwable)
            )
        }
    }

    suspend fun deleteWish(offerId: Long): Either<Error, Unit> {
        return try {
            wishlistService.deleteWish(offerId).getOrThrow()
            refreshWishlist()
            Either.Right(Unit)
        } catch (throwable: Throwable) {
            throwable.nonFatalOrThrow()
            Either.Left(
                throwable as? Error ?: Error.UnknownError(throwable)
            )
        }
    }

    /**
     * The product lists call adding and removing by these names.
     */
    suspend fun addToWishlist(productId: Long): Either<Error, Unit> = addWish(productId)

    suspend fun removeFromWishlist(productId: Long): Either<Error, Unit> = deleteWish(productId)

    suspend fun refreshWishlist(): Either<Error, Unit> {
        return try {
            // fresh skips the cached value, fetches through the fetcher and writes the result into
            // wishlistState.
            wishStore.fresh(Unit)
            Either.Right(Unit)
        } catch (throwable: Throwable) {
            throwable.nonFatalOrThrow()
            Either.Left(
                throwable as? Error ?: Error.UnknownError(throwable)
            )
        }
    }
}
