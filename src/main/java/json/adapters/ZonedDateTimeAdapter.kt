/*
 * Moshi adapter that reads and writes ZonedDateTime as a string with whole seconds and a numeric
 * offset, passing JSON null through.
 */
package json.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Token.NULL
import com.squareup.moshi.JsonWriter
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object ZonedDateTimeAdapter : JsonAdapter<ZonedDateTime>() {
    /**
     * XXX writes Z or ±HH:mm, and the pattern has no fraction or zone ID, so nanoseconds and
     * region names are dropped on write and input carrying a fraction fails to parse.
     */
    val FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")

    override fun fromJson(reader: JsonReader): ZonedDateTime? =
        if (reader.peek() == NULL) {
            reader.nextNull<ZonedDateTime>()
        } else {
            ZonedDateTime.parse(reader.nextString(), FORMATTER)
        }

    override fun toJson(writer: JsonWriter, value: ZonedDateTime?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(FORMATTER.format(value))
        }
    }
}
