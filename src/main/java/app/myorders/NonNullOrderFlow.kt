/*
 * Unwraps StoreResult.Data values from an untyped flow and passes on their payload only when it is
 * a UserDetailsResult.Success, dropping any other payload. Each upstream value is expected to be a
 * StoreResult.Data, since emit casts it without a check.
 */
package app.myorders

import app.repository.StoreResult
import app.user.UserDetailsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonNullOrderFlow(
    private val upstream: Flow<Any?>
) : Flow<UserDetailsResult.Success> {

    override suspend fun collect(collector: FlowCollector<UserDetailsResult.Success>) {
        upstream.collect(NonNullOrderCollector(collector))
    }

    class NonNullOrderCollector(
        private val collector: FlowCollector<UserDetailsResult.Success>
    ) : FlowCollector<Any?> {

        // Emits the data only when it is a successful user details result
        override suspend fun emit(value: Any?) {
            ((value as StoreResult.Data<*>).data as? UserDetailsResult.Success)?.let { collector.emit(it) }
        }
    }
}
