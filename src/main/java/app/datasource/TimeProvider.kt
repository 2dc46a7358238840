package app.datasource

import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.util.Locale

interface TimeProvider {

    fun currentTime(): LocalDateTime

    fun dateFormat(): SimpleDateFormat

    object DefaultFormats {
        /**
         * Fixed to Locale.US so that digits and separators do not follow the device locale. A new
         * format on each read, as a SimpleDateFormat must not be shared between threads.
         */
        val DATE_FORMAT get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    }
}
