/*
 * A non-null month always passes; a null month passes only when the form's birthDay and birthYear
 * are also null.
 */
package personalinformation

import java.time.Month

internal class IsMonthEmptyGate(
  private val formState: PersonalInformationFormState,
) : (Month?) -> Boolean {
  override fun invoke(value: Month?): Boolean {
    return if (value == null) {
      this.formState.birthDay.value == null && this.formState.birthYear.value == null
    } else {
      true
    }
  }
}
