package app.usecase

/**
 * Represents a key/value pair for authentication attributes.
 *
 * @property key The attribute key.
 * @property value The corresponding attribute value.
 */
data class CustomAuthAttribute(val key: String, val value: String)
