/*
 * Retries only the loads whose error is set in mutableUiState. Each one gets a coroutine in the
 * given scope that clears the error, sets its loading flag and then calls settingsRepository() or
 * accountRepository(). The function suspends until every launched job ends.
 */
package personalinformation

import com.alrovex.client.menu.ui.personalinformation.PersonalInformationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

internal suspend fun PersonalInformationViewModel.onRetryClickContinuation(scope: CoroutineScope) {
  // Reload only the parts that failed, then wait for all of them.
  val loadCalls = buildList {
    if (mutableUiState.value.countriesError != null) {
      val countriesLoad = scope.launch {
        mutableUiState.update { s ->
          s.copy(countriesLoading = true, countriesError = null)
        }

        settingsRepository()
      }

      add(countriesLoad)
    }

    if (mutableUiState.value.personalInformationError != null) {
      val personalInfoLoad = scope.launch {
        mutableUiState.update { s ->
          s.copy(personalInformationLoading = true, personalInformationError = null)
        }

        accountRepository()
      }

      add(personalInfoLoad)
    }
  }

  // With no error set the list is empty, so this returns at once.
  loadCalls.joinAll()
}
