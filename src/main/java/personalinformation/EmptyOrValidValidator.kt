/*
 * Passes null or empty text; other text must satisfy the wrapped validator.
 */
package personalinformation

internal class EmptyOrValidValidator(
  private val validator: (String) -> Boolean,
) : (String?) -> Boolean {
  override fun invoke(value: String?): Boolean {
    return value.isNullOrEmpty() || this.validator(value)
  }
}
