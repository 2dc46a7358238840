package app.interceptor

import app.analytics.MultiTask
import app.datasource.AppConfig
import app.device3.SystemVersionProvider
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that checks if the request host ends with one of the configured values.
 * If it does, adds the app and OS version headers to the [Request].
 */
class VersionHeaderInterceptor(
    private val configurationService: AppConfig,
    private val appVersionProvider: MultiTask,
    private val osVersionProvider: SystemVersionProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val url = request.url.host
        // A case-insensitive host suffix match against any one of the four config values is enough
        // to add the headers.
        val shouldAddHeaders = arrayOf(
            configurationService.getPackageName(),
            configurationService.getUserAgent(),
            configurationService.getVersionName(),
            configurationService.getBaseUrl()
        ).any { url.endsWith(it, ignoreCase = true) }

        if (shouldAddHeaders) {
            // header() replaces existing values, so each header appears once.
            request = request.newBuilder()
                .header("App-Version", appVersionProvider.getConfigurationString())
                .header("Os-Name", "Android")
                .header("Os-Version", osVersionProvider.getSystemVersion())
                .build()
        }
        // Requests to non-matching hosts pass through unchanged.
        return chain.proceed(request)
    }
}
