/*
 * Creates a random UUID string as a new client id, saves it through ClientIdStore, then returns
 * it.
 */
package clientauth

import timber.log.Timber
import java.util.UUID
import uuid.UuidSource

class GenerateNewClientIdUseCase(
    private val uuidSource: UuidSource,
    private val store: ClientIdStore,
) {
    suspend operator fun invoke(): String {
        Timber.i("Generating new client id as UUID string")

        return UUID.randomUUID().toString()
            .also { clientId ->
                Timber.i("Saving new client id: $clientId")
                // Saving runs inside also, so the caller gets the id only after the store call has
                // finished.
                store.saveClientId(clientId)
            }
    }
}
