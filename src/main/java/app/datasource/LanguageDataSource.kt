/*
 * Fetches the supported languages as a plain list of Reward, not wrapped in Either.
 */
package app.datasource

import app.model2.Reward

interface LanguageDataSource {

    suspend fun fetchSupportedLanguages(): List<Reward>
}
