/*
 * Warms the caches behind commerce screens by running five loaders at the same time and returning
 * one combined result. invoke launches each private precache method on Dispatchers.IO inside a
 * coroutineScope and waits for all of them. It then turns any non-fatal throwable into a Left
 * holding an Error. Each loader throws away what it loads, so it only has to finish or throw.
 * Start and finish are logged, along with the elapsed milliseconds.
 */
package app.usecase

import app.category.GetCategoryNameUseCase
import app.either.Either
import app.either2.getOrThrow
import app.menu.domain.GetMenuUseCase
import app.menu.model.MenuLocation
import app.loadmode.LoadMode
import app.repository.StoreRepository
import app.repository.requireData
import app.usecase.user.GetUserUseCase
import arrow.core.nonFatalOrThrow
import com.alrovex.client.domain.model.Error
import cart.GetShoppingCartUseCase
import com.dropbox.android.external.store4.get
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import timber.log.Timber

class PrecacheCommerceDataUseCase(
    private val userService: StoreRepository,
    private val userRepository: GetUserUseCase,
    private val shoppingRepository: GetCategoryNameUseCase,
    private val menuRepository: GetMenuUseCase,
    private val getShoppingCartUseCase: GetShoppingCartUseCase,
) {

    suspend operator fun invoke(): Either<Error, Unit> {
        Timber.tag(TAG).d("Starting precaching items for commerce")

        val startTime = System.currentTimeMillis()

        val result: Either<Throwable, Unit> = try {
            // Start precaching
            val precachingTasks = listOf(
                ::precacheStore,
                ::precacheUserData,
                ::precacheShoppingCart,
                ::precacheCategories,
                ::precacheMenu,
            )

            // If any child fails, the scope cancels the remaining jobs and rethrows that failure
            // here, so the catch below sees the first exception.
            coroutineScope {
                val jobs = precachingTasks.map { precacheTask ->
                    launch(Dispatchers.IO) {
                        precacheTask.invoke()
                    }
                }
                jobs.joinAll()
            }
            Either.Right(Unit)
        } catch (e: Throwable) {
            // Arrow rethrows fatal throwables here instead of letting them become a Left.
            e.nonFatalOrThrow()
            Either.Left(e)
        }

        val rv: Either<Error, Unit> = when (result) {
            is Either.Right -> Either.Right(result.value)
            is Either.Left -> {
                val error = result.value
                // A domain Error passes through unchanged, while any other throwable, such as an
                // IOException, is wrapped in Error.UnknownError.
                Either.Left(if (error is Error) error else Error.UnknownError(error))
            }
        }

        val endTime = System.currentTimeMillis()
        // The duration is measured for both outcomes: a start of 1000 and an end of 1250 give 250
        // ms.
        val duration = endTime - startTime
        Timber.tag(TAG).d("Finished precaching items for commerce, duration $duration ms")
        return rv
    }

    private suspend fun precacheStore() {
        userService.fetchStore().getOrThrow()
    }


    private suspend fun precacheUserData() {
        // collect with no action drains the flow, so this suspends until the flow completes.
        userRepository(GetUserUseCase.Params(cacheRefreshMode = LoadMode.Refresh)).requireData().collect()
    }

    private suspend fun precacheShoppingCart() {
        getShoppingCartUseCase(GetShoppingCartUseCase.Params(refresh = LoadMode.Refresh)).requireData().collect()
    }

    private suspend fun precacheCategories() {
        // Store4 get returns a cached value or fetches one, and throws if the fetch fails.
        shoppingRepository.categoryRepository.categoriesStore.get(Unit)
    }

    private suspend fun precacheMenu() {
        // Unlike the user and cart loaders, the menu is requested with LoadMode.Cache.
        menuRepository.execute(GetMenuUseCase.Input(MenuLocation.HomeHeader, LoadMode.Cache)).requireData().collect()
    }


    companion object {
        private const val TAG = "PrecacheCommerceDataUseCase"
    }
}
