/*
 * Adds a client id to a URL only when no session exists. addClientId checks the auth service
 * first, and otherwise fetches the id and passes it to the URL signer.
 */
package cart

import app.datasource.UrlSigner
import app.usecase.AuthenticatedSubscriptionService
import clientauth.FetchClientIdUseCase
import java.net.URL

class AddClientIdUseCase(
    private val settings: AuthenticatedSubscriptionService,
    private val urlBuilder: UrlSigner,
    private val clientIdRepository: FetchClientIdUseCase
) {

    suspend fun addClientId(url: URL): URL {
        if (settings.authService.hasSession()) {
           return url
        }

        val clientId = clientIdRepository()
        return urlBuilder.signUrl(url, mapOf("client-id" to clientId))
    }
}
