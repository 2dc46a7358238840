/*
 * Implements TimeProvider with the system clock's local time and the default date format.
 */
package app.datasource

import java.time.LocalDateTime

class SystemTimeProvider: TimeProvider {

    override fun currentTime() = LocalDateTime.now()

    override fun dateFormat() = TimeProvider.DefaultFormats.DATE_FORMAT
}
