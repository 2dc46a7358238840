/*
 * Holds one sale's id, text, optional images, start and end times, and display flags.
 */
package sale

import java.net.URL
import java.time.ZonedDateTime

data class Sale(
    val id: Long,
    val name: String,
    val description: String,
    val image: URL?,
    val bannerImage: URL?,
    val startDate: ZonedDateTime,
    val endDate: ZonedDateTime,
    val showInMobile: Boolean,
    val shouldShowCounter: Boolean,
    val parsedCountdownText: String?
)
