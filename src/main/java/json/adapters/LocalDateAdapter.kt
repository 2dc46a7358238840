/*
 * Moshi adapter that converts LocalDate to and from a year-month-day string through one shared
 * formatter, with JSON null mapped to null.
 */
package json.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Token.NULL
import com.squareup.moshi.JsonWriter
import java.time.LocalDate
import java.time.format.DateTimeFormatter

object LocalDateAdapter : JsonAdapter<LocalDate>() {
    /**
     * DateTimeFormatter is immutable, so this one instance serves both directions on any thread,
     * and reading and writing use the same pattern so values round-trip.
     */
    val FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    override fun fromJson(reader: JsonReader): LocalDate? =
        if (reader.peek() == NULL) {
            reader.nextNull<LocalDate>()
        } else {
            LocalDate.parse(reader.nextString(), FORMATTER)
        }

    override fun toJson(writer: JsonWriter, value: LocalDate?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(FORMATTER.format(value))
        }
    }
}
