/*
 * Converts LocalDateTime values to and from JSON timestamp strings using
 * ZonedTimestampFormat.FORMATTER, reading the wall-clock time in timeConfig.systemZoneId. Reading
 * parses an instant and shifts it into that zone. Writing looks up the zone offset for the local
 * time and formats the resulting instant. Both directions lock on the adapter instance. JSON null
 * maps to null both ways.
 */
package app.moshi

import app.format.ZonedTimestampFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.time.Instant
import java.time.LocalDateTime
import java.time.temporal.ChronoField

class LocalDateTimeAdapter(val timeConfig: ZonedTimestampFormat) : JsonAdapter<LocalDateTime>() {
    override fun fromJson(reader: JsonReader): LocalDateTime? {
        synchronized(this) {
            // A JSON null must be consumed so the reader moves past it before null is returned.
            if (reader.peek() == JsonReader.Token.NULL) {
                reader.nextNull<Any>()
                return null
            }
            // Only INSTANT_SECONDS is read, so any sub-second part of the string is dropped.
            val string = reader.nextString()
            // Parsed as UTC and shifted into the configured zone
            return LocalDateTime.ofInstant(
                Instant.ofEpochSecond(
                    ZonedTimestampFormat.FORMATTER.parse(string).getLong(ChronoField.INSTANT_SECONDS)
                ),
                timeConfig.systemZoneId
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LocalDateTime?) {
        synchronized(this) {
            if (value == null) {
                writer.nullValue()
                return
            }
            val offset = timeConfig.systemZoneId.rules.getOffset(value)
            writer.value(ZonedTimestampFormat.FORMATTER.format(value.toInstant(offset)))
        }
    }
}
