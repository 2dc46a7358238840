package app.format

/**
 * Holds attributes by string key; values cannot be null.
 */
class AttributeMap {

    /**
     * The underlying values.
     */
    val values = mutableMapOf<String, Any>()
}
