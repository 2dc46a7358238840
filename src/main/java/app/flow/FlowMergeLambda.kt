package app.flow

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

class FlowMergeLambda(
    private val scope: ProducerScope<Either<Any?, Any?>>,
    private val flow1: Flow<Any?>,
    private val flow2: Flow<Any?>,
) {
    // Collects both flows concurrently, sending values of the first as Left and of the second as Right.
    operator fun invoke() {
        // Both collectors run concurrently, so Left and Right values interleave in no fixed order.
        scope.launch {
            flow1.collect {
                // send suspends while the channel is full, pausing this flow's collection.
                scope.send(Either.Left(it))
            }
        }
        scope.launch {
            flow2.collect {
                scope.send(Either.Right(it))
            }
        }
    }
}
