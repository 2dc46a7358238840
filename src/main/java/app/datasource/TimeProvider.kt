package app.datasource

import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.util.Locale

interface TimeProvider {

    fun currentTime(): LocalDateTime

    fun dateFormat(): SimpleDateFormat

    object DefaultFormats {
        /**
         * Fixed to Locale.US so that digits and separators do not follow the device locale.
         */
        val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    }
}
