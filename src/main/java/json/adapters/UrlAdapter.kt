/*
 * Moshi adapter for URL that turns JSON null, an empty string or an unparseable string into null
 * instead of failing the read.
 */
package json.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Token.NULL
import com.squareup.moshi.JsonWriter
import java.net.URL
import timber.log.Timber

object UrlAdapter : JsonAdapter<URL>() {
    override fun fromJson(reader: JsonReader): URL? =
        if (reader.peek() == NULL) {
            reader.nextNull<URL>()
        } else {
            val url = reader.nextString()
            if (url.isNotEmpty()) {
                // A malformed value is logged with its text and mapped to null, so one bad link
                // does not abort parsing of the enclosing object.
                runCatching { URL(url) }.onFailure {
                    Timber.e(it, "Error when parsing $url")
                }.getOrNull()
            } else {
                null
            }
        }

    override fun toJson(writer: JsonWriter, value: URL?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(value.toString())
        }
    }
}
