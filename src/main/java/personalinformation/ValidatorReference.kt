/*
 * Wraps an EmailValidator as a (String) -> Boolean function that delegates each call.
 */
package personalinformation

import app.usecase.EmailValidator

class ValidatorReference(private val validator: EmailValidator) : (String) -> Boolean {
    override fun invoke(value: String): Boolean = validator.invoke(value)
}
