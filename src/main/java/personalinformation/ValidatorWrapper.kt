/*
 * Function object that forwards each string to the wrapped validator unchanged.
 */
package personalinformation

internal class ValidatorWrapper(private val validator: (String) -> Boolean) : (String) -> Boolean {
  override fun invoke(value: String): Boolean {
    return this.validator(value)
  }
}
