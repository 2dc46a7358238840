/*
 * Immutable screen state holding load and error flags for the profile and the country list, the
 * form and the save status.
 */
package personalinformation

import com.alrovex.client.domain.model.Error
import personal.PersonalInformation
import personal.PersonalInformationCountry

data class PersonalInformationViewState(
  val personalInformationLoading: Boolean = false,
  val personalInformationError: Error? = null,
  val personalInformation: PersonalInformation? = null,
  val countriesLoading: Boolean = false,
  val countriesError: Error? = null,
  val countries: List<PersonalInformationCountry> = emptyList(),
  val formState: PersonalInformationFormState = PersonalInformationFormState(),
  val updateLoading: Boolean = false,
  val saveButtonEnabled: Boolean = false,
) {
  /**
   * These are stored values, not getters, so each copy() recomputes them from its own constructor
   * values.
   */
  val isLoading: Boolean = countriesLoading || personalInformationLoading

  /**
   * True only when both loads finished without error and data is present; for example, an empty
   * countries list keeps it false.
   */
  val canSubmit: Boolean = (
    !this.personalInformationLoading &&
      this.personalInformationError == null &&
      this.personalInformation != null &&
      !this.countriesLoading &&
      this.countriesError == null &&
      this.countries.isNotEmpty()
    )

  val hasError: Boolean = (countriesError != null) || (personalInformationError != null)
}
