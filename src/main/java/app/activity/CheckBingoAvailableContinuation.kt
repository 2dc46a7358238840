/*
 * Recomputes the view model's bingo-availability flag each time the locale emits, passing the
 * locale's country to loadBingoUseCase.containsIgnoreCase.
 */
package app.activity

import com.alrovex.client.ui.alrovex.AlrovexViewModel
import kotlinx.coroutines.flow.update

internal suspend fun AlrovexViewModel.checkIfBingoIsAvailable() {
    localeDelegate.locale.collect { locale ->
        mutableState.update { state ->
            state.copy(isBingoAvailable = loadBingoUseCase.containsIgnoreCase(locale.country))
        }
    }
}
