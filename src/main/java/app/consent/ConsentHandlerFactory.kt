/*
 * Maps a move from a previous consent value to a new one onto a u7.a_2 handler, giving each
 * handler the application id, session id or executor it needs.
 */
package app.consent

import java.util.concurrent.ExecutorService

class ConsentHandlerFactory(
    private val applicationId: String,
    private val sessionId: String,
    private val executor: ExecutorService
) : HandlerFactory {
    override fun createHandler(
        previousConsent: p8.a_2?,
        newConsentFlag: p8.a_2
    ): u7.a_2 = when (Pair(previousConsent, newConsentFlag)) {
        Pair(p8.a_2.PENDING, p8.a_2.NOT_GRANTED) -> u7.d_2(
            applicationId,
            executor
        )
        // Only the move from PENDING to GRANTED also passes the session id.
        Pair(p8.a_2.PENDING, p8.a_2.GRANTED) -> u7.b_2(
            applicationId,
            sessionId,
            executor
        )
        Pair(null, p8.a_2.PENDING),
        Pair(p8.a_2.GRANTED, p8.a_2.PENDING),
        Pair(p8.a_2.NOT_GRANTED, p8.a_2.PENDING) -> u7.d_2(
            applicationId,
            executor
        )
        else -> u7.c_2()
    }
}
