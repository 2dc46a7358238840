/*
 * Caches the signed-in user's details in a Store4 whose source of truth is an in-memory state
 * flow, filled by a fetcher that returns LoggedOut when there is no session. Reader, writer and
 * delete ignore the key, so every key shares one cached value. user() streams that value,
 * fetchUser and refreshUser force a load through fresh and turn failures into Either, and clearAll
 * resets it to null.
 */
package app.repository

import app.data.fetch.fetchWithRefreshMode
import app.datasource.AuthDataSource
import app.datasource.SessionDataSource
import app.either.Either
import app.either2.getOrThrow
import app.loadmode.LoadMode
import app.loadmode.SuspendLoader
import app.user.UserDetailsResult
import com.dropbox.android.external.store4.ExperimentalStoreApi
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.fresh
import com.alrovex.client.domain.model.Error
import arrow.core.nonFatalOrThrow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest

class UserRepository(
    private val userService: SessionDataSource,
    private val authService: AuthDataSource,
) : SuspendLoader {

    /**
     * Holds the only cached copy; null means nothing is stored, which the store treats as missing
     * data.
     */
    private val userState: MutableStateFlow<UserDetailsResult?> = MutableStateFlow(null)

    private val userStore: Store<Any, UserDetailsResult> = StoreBuilder.from<Any, UserDetailsResult, UserDetailsResult>(
        fetcher = Fetcher.of { loadUser() },
        sourceOfTruth = SourceOfTruth.of(
            reader = { _ -> userState.transformLatest { emit(it) }.distinctUntilChanged() },
            writer = { _, value -> userState.emit(value) },
            delete = { _ -> userState.emit(null) },
            deleteAll = { userState.emit(null) }
        ),
    ).build()

    private suspend fun loadUser(): UserDetailsResult {
        // Without a session, LoggedOut is returned and stored without calling userService.
        val isAuthenticated = authService.hasSession()
        if (!isAuthenticated) {
            return UserDetailsResult.LoggedOut
        }
        // A loaded user becomes Success; an exception thrown here leaves through fresh and is
        // caught by runCatchingE in fetchUser and refreshUser.
        return userService.getCurrentUser()
            .getOrThrow()
            .let { UserDetailsResult.Success(it) }
    }

    @OptIn(ExperimentalStoreApi::class)
    override suspend fun clearAll() {
        userStore.clearAll()
    }

    /**
     * Streams the stored user details under the given load mode.
     */
    fun user(key: Any, refreshMode: LoadMode): Flow<StoreResult<UserDetailsResult>> =
        userStore.fetchWithRefreshMode(key, refreshMode).mapToRepositoryData()

    /**
     * Skips the cache, loads through loadUser, writes the result into userState and returns it.
     */
    suspend fun fetchUser(): Either<Error, UserDetailsResult> = runCatchingE {
        userStore.fresh(Unit)
    }

    /**
     * Deletes the signed-in customer's account on the server.
     */
    suspend fun deleteAccount(): Either<Error, Unit> = userService.deleteAccount()

    /**
     * Runs the same load as fetchUser but drops the loaded details, keeping only success or
     * failure.
     */
    suspend fun refreshUser(): Either<Error, Unit> = runCatchingE {
        userStore.fresh(Unit)
    }

    // Wraps any failure of the block as an Error, keeping domain errors as they are.
    private inline fun <T> runCatchingE(block: () -> T): Either<Error, T> {
        val result: Either<Throwable, T> = try {
            Either.Right(block())
        } catch (e: Throwable) {
            // Rethrows throwables that Arrow treats as fatal, so those are never wrapped into
            // Left.
            e.nonFatalOrThrow()
            Either.Left(e)
        }
        // A thrown Error is kept as it is; anything else, such as an IOException, becomes
        // Error.UnknownError wrapping it.
        return when (result) {
            is Either.Right -> Either.Right(result.value)
            is Either.Left -> Either.Left(result.value as? Error ?: Error.UnknownError(result.value))
        }
    }
}
