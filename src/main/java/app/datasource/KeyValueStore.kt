/*
 * Lists stored keys synchronously; clearing the cache and removing a key suspend.
 */
package app.datasource

interface KeyValueStore {

    suspend fun clearCache()

    fun getKeys(): List<String>

    suspend fun removeKey(key: String)
}
