package app.format2

import java.time.format.DateTimeFormatter
import timber.log.Timber

fun createDateFormatter(pattern: String): DateTimeFormatter {
    val result = runCatching {
        DateTimeFormatter.ofPattern(pattern)
    }
    val error = result.exceptionOrNull()
    if (error != null) {
        // If the pattern was messed up, we use the default format
        Timber.e(error, "Error occurred when creating date formatter with pattern $pattern")
    }
    // The fallback formatter is built on every call, even when the pattern parses, because
    // getOrDefault takes a value, not a lambda.
    return result.getOrDefault(DateTimeFormatter.ofPattern("dd/MM/yyyy - hh:mm"))
}
