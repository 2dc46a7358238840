/*
 * Pairs a value with its validation state; validate and check return copies with a recomputed
 * state and leave the original unchanged.
 */
package validation

data class Validated<out T>(
    val value: T,
    val state: ValidationState = ValidationState.Valid
) {
    val isValid: Boolean = state == ValidationState.Valid
    /**
     * Falls back to Blank when the state is not Invalid, so Valid and Idle both report Blank.
     */
    val error = (state as? ValidationState.Invalid)?.error ?: ValidationError.Blank

    /**
     * Null unless Invalid; an Invalid error with no message yields defaultMessage.
     */
    fun messageOr(defaultMessage: String): String? = when (state) {
        is ValidationState.Invalid -> state.error.message ?: defaultMessage
        ValidationState.Valid, ValidationState.Idle -> null
    }

    sealed class ValidationState {

        object Valid : ValidationState()

        /**
         * Not checked yet: counts as not valid, but shows no error.
         */
        object Idle : ValidationState()

        data class Invalid(val error: ValidationError) : ValidationState()
    }

    /**
     * Blank from the lambda means valid; any other error becomes Invalid with that error.
     */
    fun validate(l: (T) -> ValidationError) =
        copy(
            state = l(value).takeIf { it != ValidationError.Blank }?.let { ValidationState.Invalid(it) }
                ?: ValidationState.Valid
        )

    /**
     * A false result always maps to Invalid(TooLong), whatever the lambda checked.
     */
    fun check(l: (T) -> Boolean) =
        copy(
            state = l(value).takeIf { it }?.let { ValidationState.Valid }
                ?: ValidationState.Invalid(ValidationError.TooLong)
        )
}
