/*
 * Works as an error callback for the personal-information load: it logs the store's raw exception,
 * stores the supplied error in the UI state and ends the loading flag.
 */
package personalinformation

import app.repository.StoreResult
import com.alrovex.client.domain.model.Error
import com.alrovex.client.menu.ui.personalinformation.PersonalInformationViewModel
import kotlinx.coroutines.flow.update
import personal.PersonalInformation
import timber.log.Timber

internal class PersonalInfoErrorHandler(
    private val personalInfoResult: StoreResult<PersonalInformation>,
    private val viewModel: PersonalInformationViewModel,
) : (Error) -> Unit {
    override fun invoke(error: Error) {
        // Must only be built from an error result, since any other result makes this cast throw
        // when the callback runs.
        val storeError = (personalInfoResult as StoreResult.Error).error
        Timber.e(storeError, "Error occurred while fetching personal information")
        viewModel.mutableUiState.update { uiState ->
            uiState.copy(
                personalInformationLoading = false,
                personalInformationError = error
            )
        }
    }
}
