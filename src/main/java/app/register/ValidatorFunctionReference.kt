/*
 * Wraps EmailValidator as a (String) -> Boolean function and passes each call through unchanged.
 */
package app.register

import app.usecase.EmailValidator

class ValidatorFunctionReference(
    private val receiver: EmailValidator
) : (String) -> Boolean {

    override fun invoke(p0: String): Boolean = receiver.invoke(p0)
}
