/*
 * Sets country and client-id headers on requests whose host contains the configured package name,
 * unless the request is marked NoClientInfo. Both values come from use cases run by blocking the
 * calling thread, and both go into one header builder that then replaces the request's headers.
 */
package app.interceptor

import app.annotation.NoClientInfo
import app.datasource.AppConfig
import app.network.hasAnnotation
import app.usecase.FetchUserLocaleUseCase
import clientauth.FetchClientIdUseCase
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class ClientInfoInterceptor(
    private val configurationService: AppConfig,
    private val fetchUserLocaleUseCase: FetchUserLocaleUseCase,
    private val clientIdProvider: FetchClientIdUseCase
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // This is a substring test, so the package name may appear anywhere in the host.
        if (request.url.host.contains(configurationService.getPackageName()) &&
            !request.hasAnnotation(NoClientInfo::class.java)
        ) {
            val headers = request.headers.newBuilder()
            runBlocking {
                // A country of "de" is sent as "DE". set replaces any earlier value.
                val countryCode = fetchUserLocaleUseCase().country.uppercase()
                headers.set("Tap-Country-Code", countryCode)
            }
            runBlocking {
                val clientId = clientIdProvider()
                headers.set("Tap-Client-Id", clientId)
            }
            request = request.newBuilder()
                .headers(headers.build())
                .build()
        }

        return chain.proceed(request)
    }
}
