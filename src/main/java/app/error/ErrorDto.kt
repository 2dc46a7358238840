/*
 * Carries an error key together with its list of message strings.
 */
package app.error

data class ErrorDto(
    val key: String,
    val messages: List<String>
)
