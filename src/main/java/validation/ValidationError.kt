/*
 * Error kinds as singleton subtypes of an open base that holds an optional message.
 */
package validation

open class ValidationError(val message: String? = null) {

    object TooShort : ValidationError()

    object TooLong : ValidationError()

    /**
     * Validated treats Blank as meaning no error.
     */
    object Blank : ValidationError()

    object Unknown: ValidationError()

    sealed class Detailed : ValidationError() {

        object Missing : Detailed()

        object Exceeded : Detailed()

        object Malformed : Detailed()
    }
}
