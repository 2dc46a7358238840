/*
 * Adds a bearer token to outgoing OkHttp requests that carry the Authenticated annotation. The
 * token comes from GetAuthTokenUseCase, called once per such request: a Right supplies the token,
 * while a Left lets the request continue without it, so a missing token never stops the call here.
 */
package app.interceptor

import app.either.Either
import app.network.hasAnnotation
import app.usecase.GetAuthTokenUseCase
import authentication.Authenticated
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(
    private val authTokenProvider: GetAuthTokenUseCase
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // Only requests marked with Authenticated trigger a token lookup; the rest pass through
        // untouched.
        if (!request.hasAnnotation(Authenticated::class.java)) {
            return chain.proceed(request)
        }

        // runBlocking holds the OkHttp calling thread until the token use case returns.
        return when (val either = runBlocking { authTokenProvider() }) {
            is Either.Right -> {
                // add appends a value next to any Authorization header already present.
                val headers = request.headers.newBuilder()
                    .add("Authorization", "Bearer ${either.value}")
                    .build()

                request = request.newBuilder()
                    .headers(headers)
                    .build()
                chain.proceed(request)
            }

            is Either.Left -> {
                // No token available: proceed without the Authorization header
                chain.proceed(request)
            }
        }
    }
}
