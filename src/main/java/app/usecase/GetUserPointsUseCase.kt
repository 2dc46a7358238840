/*
 * Turns the repository's user-details stream into a stream of point balances. Invoking only wraps
 * userRepository.user for the requested LoadMode in a PointsFlow; nothing is collected until a
 * consumer collects. On collection, each upstream StoreResult passes through PointsCollector in
 * upstream order. Each keeps its origin and variant, and only a Data payload is replaced by an
 * Int.
 */
package app.usecase

import app.loadmode.LoadMode
import app.user.UserDetailsResult
import app.repository.StoreResult
import app.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetUserPointsUseCase(private val userRepository: UserRepository) {
    data class Input(val cacheRefreshMode: LoadMode)

    operator fun invoke(input: Input): Flow<StoreResult<Int>> {
        return PointsFlow(
            userRepository.user(Unit, input.cacheRefreshMode),
        )
    }

    /**
     * Each call to collect starts a fresh collection of the wrapped flow, so every consumer gets
     * its own upstream collection.
     */
    private class PointsFlow(private val flow: Flow<StoreResult<UserDetailsResult>>) : Flow<StoreResult<Int>> {
        override suspend fun collect(collector: FlowCollector<StoreResult<Int>>) {
            flow.collect(PointsCollector(collector))
        }

        private class PointsCollector(
            private val collector: FlowCollector<StoreResult<Int>>,
        ) : FlowCollector<StoreResult<UserDetailsResult>> {
            /**
             * Error, Loading and NoNewData are rebuilt rather than passed on because the upstream
             * instances are typed for UserDetailsResult, not Int.
             */
            override suspend fun emit(value: StoreResult<UserDetailsResult>) {
                // Logged-out users have no balance and report 0. Signed-in users report their points total.
                val pointsResult = when (value) {
                    is StoreResult.Data ->
                        StoreResult.Data(
                            origin = value.origin,
                            data = when (val userDetailsResult = value.data) {
                                is UserDetailsResult.LoggedOut -> 0
                                is UserDetailsResult.Success -> userDetailsResult.user.pointsTotal
                            },
                        )
                    is StoreResult.Error -> StoreResult.Error(value.origin, value.error)
                    is StoreResult.Loading -> StoreResult.Loading(value.origin)
                    is StoreResult.NoNewData -> StoreResult.NoNewData(value.origin)
                }

                collector.emit(pointsResult)
            }
        }
    }
}
