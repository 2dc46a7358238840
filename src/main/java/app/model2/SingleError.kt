/*
 * Pairs a key with a list of messages, each of which may be null.
 */
package app.model2

data class SingleError(
    val key: String,
    val messages: List<String?>
)
