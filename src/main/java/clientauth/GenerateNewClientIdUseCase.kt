package clientauth

import dq.a_2
import java.util.UUID
import uuid.UuidSource

class GenerateNewClientIdUseCase(
    private val uuidSource: UuidSource,
    private val store: ClientIdStore,
) {
    suspend operator fun invoke(): String {
        a_2.c.g("Generating new client id as UUID string")

        // The id is saved before it is returned, so later fetches reuse it.
        return UUID.randomUUID().toString()
            .also { clientId ->
                a_2.c.g("Saving new client id: $clientId")
                store.saveClientId(clientId)
            }
    }
}
