/*
 * Adapts a PhoneNumberValidator into a plain string predicate by delegating to isValid.
 */
package personalinformation

import app.usecase.PhoneNumberValidator

internal class StringValidatorAdapter(
  private val validator: PhoneNumberValidator,
) : (String) -> Boolean {
  override fun invoke(value: String): Boolean {
    return this.validator.isValid(value)
  }
}
