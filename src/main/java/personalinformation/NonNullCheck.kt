/*
 * Check that passes any set country and fails only on null.
 */
package personalinformation

import personal.PersonalInformationCountry

internal class NonNullCheck : (PersonalInformationCountry?) -> Boolean {
  override fun invoke(value: PersonalInformationCountry?): Boolean {
    return value != null
  }
}
