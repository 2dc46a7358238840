/*
 * Reads a stored flag, which defaults to true when unset. If the flag is set, it marks the intro
 * dialog as shown in the view model state and then loads the profile.
 */
package app.activity

import app.analytics.invoke
import com.alrovex.client.ui.alrovex.AlrovexViewModel
import kotlinx.coroutines.flow.update

class ShowIntroDialogCoroutine(val viewModel: AlrovexViewModel) {
    suspend operator fun invoke() {
        val shouldShow = viewModel.accountRepository.settings.getBoolean("shouldShowIntroDialog", defaultValue = true)
        if (shouldShow) {
            viewModel.mutableState.update { oldState -> oldState.copy(showIntroductoryDialog = true) }
            viewModel.loadProfileUseCase.invoke()
        }
    }
}
