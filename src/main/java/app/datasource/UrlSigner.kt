/*
 * Returns a URL built from the given URL and a map of string parameters.
 */
package app.datasource

import java.net.URL

interface UrlSigner {
    fun signUrl(url: URL, params: Map<String, String>): URL
}
