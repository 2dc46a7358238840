/*
 * Writes the chosen store under the "user_store" preference key, and only then invokes the
 * tracking use case.
 */
package app.usecase

import app.datasource.PreferenceStore

class SaveLocalUserStore(
    private val settings: PreferenceStore,
    private val next: TrackUserStoreAndLanguageUseCase
) {
    suspend fun saveStore(store: String) {
        settings.put("user_store", store)
        next.invoke()
    }
}
