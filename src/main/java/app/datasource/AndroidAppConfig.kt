package app.datasource

import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import com.alrovex.client.R

/**
 * The app's configuration, read from the app's own data: the package and version name come from
 * the PackageManager, and the API's base address from a setting, the Java system property
 * [BASE_URL_PROPERTY] if set, else the string resource api_base_url.
 */
class AndroidAppConfig(private val context: Context) : AppConfig {

    override fun isDebug(): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /**
     * Read by VersionHeaderInterceptor (through MultiTask.getConfigurationString) as the value of
     * the App-Version header, so it is the app's version name.
     */
    override fun getApiKey(): String? = getVersionName()

    override fun getBaseUrl(): String =
        System.getProperty(BASE_URL_PROPERTY) ?: context.getString(R.string.api_base_url)

    override fun getEnvironment(): DataSourceType = DataSourceType.Remote

    override fun getVersionName(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

    override fun getPackageName(): String = context.packageName

    override fun getUserAgent(): String =
        "${getPackageName()}/${getVersionName()} (Android ${Build.VERSION.RELEASE})"

    /**
     * BingoViewModel uses this as the host of the bingo page, which the API's server serves: the
     * authority of the base address (the API's host; its address names no port).
     */
    override suspend fun getAdvertisingId(): String? = Uri.parse(getBaseUrl()).authority

    companion object {
        /** Java system property that overrides the base address resource. */
        const val BASE_URL_PROPERTY = "alrovex.api.url"
    }
}
