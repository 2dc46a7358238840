package clientauth

import app.datasource.PreferenceStore
import timber.log.Timber

/**
 * Saves the client id to the storage.
 */
class ClientIdStore(private val settings: PreferenceStore) {
    /**
     * Saves a new client ID.
     */
    suspend fun saveClientId(clientId: String) {
        Timber.i("Saving clientId=$clientId")
        // FetchClientIdUseCase reads this same key; renaming it loses saved ids.
        settings.put("USER_CLIENT_ID", clientId)
    }
}
