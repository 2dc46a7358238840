/*
 * Stores a zone, defaulting to the system one, while the shared FORMATTER always prints
 * second-precision timestamps in UTC.
 */
package app.format

import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Format date-time objects into text representation.
 */
class ZonedTimestampFormat(val systemZoneId: ZoneId = ZoneId.systemDefault()) {

    companion object {
        val FORMATTER: DateTimeFormatter = DateTimeFormatter
            .ofPattern("yyyy-MM-dd HH:mm:ss")
            .withZone(ZoneId.of("UTC"))
    }

}
