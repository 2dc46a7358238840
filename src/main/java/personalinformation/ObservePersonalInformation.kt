/*
 * Maps personal information store results onto the view model's mutable UI state by branching on
 * the result type. Data rebuilds the whole form from the loaded record and clears loading, Loading
 * sets the loading flag and clears any error, NoNewData only clears loading, and Error is passed
 * to an error handler.
 */
package personalinformation

import app.error.handleError
import app.repository.StoreResult
import com.alrovex.client.menu.ui.personalinformation.PersonalInformationViewModel
import kotlinx.coroutines.flow.updateAndGet
import personal.PersonalInformation
import timber.log.Timber
import validation.Validated

/**
 * Takes one StoreResult event per call and folds it into the view model's UI state.
 */
internal class ObservePersonalInformation(
    val viewModel: PersonalInformationViewModel,
) {

    suspend operator fun invoke(event: StoreResult<PersonalInformation>) {
        val current = event
        Timber.d("Personal information event: $current")
        when (current) {
            is StoreResult.Data -> {
                val info = current.data
                // Each form field is wrapped in Validated with the stored value; birth day, month
                // and year are null when the record has no birth date.
                viewModel.mutableUiState.updateAndGet {
                    it.copy(
                        personalInformationLoading = false,
                        personalInformation = info,
                        formState = PersonalInformationFormState(
                            firstName = Validated(info.firstName),
                            lastName = Validated(info.lastName),
                            email = Validated(info.email),
                            phoneNumber = Validated(info.phone),
                            country = Validated(info.country),
                            birthDay = Validated(info.birthDate?.dayOfMonth),
                            birthMonth = Validated(info.birthDate?.month),
                            birthYear = Validated(info.birthDate?.year),
                            knitExperienceLevel = Validated(info.experienceLevel.knit),
                            crochetExperienceLevel = Validated(info.experienceLevel.crochet)
                        )
                    )
                }
            }
            is StoreResult.Error -> {
                val err = viewModel
                // This branch leaves UI state alone; a PersonalInfoErrorHandler built from the
                // event and the view model is registered through handleError.
                current.handleError { setHandler(PersonalInfoErrorHandler(current, err)) }
            }
            is StoreResult.Loading -> {
                viewModel.mutableUiState.updateAndGet {
                    it.copy(
                        personalInformationLoading = it.personalInformation == null,
                        personalInformationError = null
                    )
                }
            }
            is StoreResult.NoNewData -> {
                viewModel.mutableUiState.updateAndGet { it.copy(personalInformationLoading = false) }
            }
        }
    }
}
