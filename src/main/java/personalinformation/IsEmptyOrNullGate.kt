/*
 * Non-null values always pass; null passes only when the form's birthMonth and birthYear are also
 * null.
 */
package personalinformation

internal class IsEmptyOrNullGate(private val formState: PersonalInformationFormState) :
  (Int?) -> Boolean {
  override fun invoke(value: Int?): Boolean {
    return if (value == null) {
      (this.formState.birthMonth.value == null && this.formState.birthYear.value == null)
    } else true
  }
}
