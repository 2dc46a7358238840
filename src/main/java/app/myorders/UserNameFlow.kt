/*
 * Maps each upstream UserDetailsResult.Success to its user's firstName. Upstream values must
 * already be Success instances, because emit casts each one directly and any other value fails the
 * cast.
 */
package app.myorders

import app.user.UserDetailsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserNameFlow(private val upstream: Flow<Any?>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(UserNameCollector(collector))
    }

    class UserNameCollector(private val collector: FlowCollector<String>) : FlowCollector<Any?> {

        override suspend fun emit(userResult: Any?) {
            collector.emit((userResult as UserDetailsResult.Success).user.firstName)
        }
    }
}
