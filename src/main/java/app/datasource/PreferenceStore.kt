/*
 * Suspending key-based storage for strings and booleans; getValue may return null, while
 * getBoolean takes a caller-supplied default. observe returns a Flow of Unit? for a key, which
 * carries no stored value.
 */
package app.datasource

import kotlinx.coroutines.flow.Flow

interface PreferenceStore {

    suspend fun put(key: String, value: String)
    suspend fun getValue(key: String): String?

    suspend fun setFlag(key: String, value: Boolean)
    suspend fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun observe(key: String): Flow<Unit?>

    suspend fun clear()
}
