/*
 * Saves the edited form. It sets updateLoading, builds a PersonalInformation from the form fields
 * and sends it to the repository. runAfter then clears updateLoading, and onError runs on failure.
 */
package personalinformation

import com.alrovex.client.menu.ui.personalinformation.PersonalInformationViewModel
import app.either2.onFailure
import app.either2.runAfter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import personal.ExperienceLevels
import personal.PersonalInformation
import java.time.LocalDate

internal suspend fun PersonalInformationViewModel.updatePersonalInformationContinuation(onError: () -> Unit) {
  // updateAndGet sets the flag and returns the new state in one step, so the form is read from
  // that same state.
  val formState = mutableUiState.updateAndGet { s -> s.copy(updateLoading = true) }.formState
  // The date stays null unless year, month and day are all set; LocalDate.of throws for an
  // impossible day, such as 31 in April.
  val birthDate = formState.birthYear.value?.let { year ->
    formState.birthMonth.value?.let { month ->
      formState.birthDay.value?.let { day ->
        LocalDate.of(year, month, day)
      }
    }
  }

  val personalInformation = PersonalInformation(
    firstName = formState.firstName.value,
    lastName = formState.lastName.value,
    email = formState.email.value,
    phone = formState.phoneNumber.value,
    country = requireNotNull(formState.country.value),
    birthDate = birthDate,
    experienceLevel = ExperienceLevels(
      crochet = formState.crochetExperienceLevel.value,
      knit = formState.knitExperienceLevel.value,
    ),
  )

  val result = preferenceStore.personalInformationRepository.updatePersonalInformation(personalInformation)
  result.runAfter {
    mutableUiState.update { s -> s.copy(updateLoading = false) }
  }
  result.onFailure {
    onError.invoke()
  }
}
