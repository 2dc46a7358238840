/*
 * Names the kinds of loaded resource, each with a lowercase label, and picks a kind from a MIME
 * type string.
 */
package telemetry

import java.util.Locale

enum class ResourceKind(val value: String) {
    BEACON("beacon"),
    FETCH("fetch"),
    XHR("xhr"),
    DOCUMENT("document"),
    UNKNOWN("unknown"),
    IMAGE("image"),
    JS("js"),
    FONT("font"),
    CSS("css"),
    MEDIA("media"),
    OTHER("other");

    companion object {
        /**
         * Checks run in order and the first match wins, comparing the lowercased part before '/'
         * and, for text, the part between '/' and ';'. For example "Text/CSS; charset=utf-8" gives
         * CSS and "audio/mpeg" gives MEDIA; BEACON, FETCH, DOCUMENT and OTHER are never returned.
         */
        @JvmStatic
        internal fun fromMimeType(mimeType: String): ResourceKind = when {
            mimeType.substringBefore('/').lowercase(Locale.US) == "image" -> IMAGE
            mimeType.substringBefore('/').lowercase(Locale.US) == "video" || mimeType.substringBefore('/')
                .lowercase(Locale.US) == "audio" -> MEDIA

            mimeType.substringBefore('/').lowercase(Locale.US) == "font" -> FONT
            mimeType.substringBefore('/')
                .lowercase(Locale.US) == "text" && mimeType.substringAfter('/', mimeType).substringBefore(';')
                .lowercase(Locale.US) == "css" -> CSS

            mimeType.substringBefore('/')
                .lowercase(Locale.US) == "text" && mimeType.substringAfter('/', mimeType).substringBefore(';')
                .lowercase(Locale.US) == "javascript" -> JS

            // Strings that no earlier branch matched end here: UNKNOWN when ap.g_2.q(mimeType) is
            // true, otherwise XHR.
            ap.g_2.q(mimeType) -> UNKNOWN
            else -> XHR
        }
    }
}
