/*
 * Appends each map entry as an encoded query parameter via OkHttp's HttpUrl builder, keeping
 * existing parameters; toHttpUrl throws IllegalArgumentException for non-http(s) URLs.
 */
package net.ralrero

import app.datasource.UrlSigner
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.net.URL

class UrlParamsAppender : UrlSigner {
    override fun signUrl(url: URL, params: Map<String, String>): URL {
        return URL(
            url.toString().toHttpUrl()
                .newBuilder()
                .apply {
                    params.forEach { (key, value) -> addQueryParameter(key, value) }
                }
                .toString()
        )
    }
}
