/*
 * Folds each store event for the country list into the view model's mutable UI state. Data, error,
 * loading and no-new-data events each become an update of the loading flag, the list or the error
 * field.
 */
package personalinformation

import app.error.handleError
import app.repository.StoreResult
import com.alrovex.client.menu.ui.personalinformation.PersonalInformationViewModel
import kotlinx.coroutines.flow.update
import personal.PersonalInformationCountry
import timber.log.Timber

internal class ObserveCountriesCollector(
    private val viewModel: PersonalInformationViewModel,
) {
    suspend operator fun invoke(currentEvent: StoreResult<List<PersonalInformationCountry>>) {
        Timber.d("Countries event: $currentEvent")
        // On Loading the spinner shows only while no countries are held yet, so a refresh over a
        // cached list of 12 keeps it visible. Loading also clears any earlier error.
        when (currentEvent) {
            is StoreResult.Data -> viewModel.mutableUiState.update { uiState ->
                uiState.copy(
                    countriesLoading = false,
                    countries = currentEvent.data
                )
            }

            is StoreResult.Error -> currentEvent.handleError {
                // The UI state keeps the error handed to onError; the raw store exception only
                // goes to the log.
                onError { error ->
                    Timber.e(currentEvent.error, "Error occurred while fetching countries")
                    viewModel.mutableUiState.update { uiState ->
                        uiState.copy(
                            countriesLoading = false,
                            countriesError = error
                        )
                    }
                }
            }

            is StoreResult.Loading -> viewModel.mutableUiState.update { uiState ->
                uiState.copy(
                    countriesLoading = uiState.countries.isEmpty(),
                    countriesError = null
                )
            }

            is StoreResult.NoNewData -> viewModel.mutableUiState.update { uiState ->
                uiState.copy(countriesLoading = false)
            }
        }
    }
}
