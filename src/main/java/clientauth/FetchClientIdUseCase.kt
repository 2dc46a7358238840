/*
 * Returns the saved client id, or creates one when none is stored.
 */
package clientauth

import app.datasource.PreferenceStore

class FetchClientIdUseCase(
    private val settings: PreferenceStore,
    private val clientIdGenerator: GenerateNewClientIdUseCase,
) {

    suspend operator fun invoke(): String {
        // The generator saves under the same USER_CLIENT_ID key, so later calls read the stored id
        // instead of generating again.
        return settings.getValue("USER_CLIENT_ID") ?: clientIdGenerator()
    }
}
