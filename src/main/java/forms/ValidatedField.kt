package forms

import validation.Validated

/**
 * A form field that has not been checked yet: it holds value and is Idle, so it is not valid but
 * shows no error.
 */
fun validatedField(value: String = ""): Validated<String> =
    Validated(value, Validated.ValidationState.Idle)
