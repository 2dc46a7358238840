/*
 * Supplies app and environment settings synchronously, except the advertising ID, which suspends;
 * the API key and advertising ID may be null.
 */
package app.datasource

interface AppConfig {
    fun isDebug(): Boolean

    fun getApiKey(): String?

    fun getBaseUrl(): String

    fun getEnvironment(): DataSourceType

    fun getVersionName(): String

    fun getPackageName(): String

    fun getUserAgent(): String

    suspend fun getAdvertisingId(): String?
}
