/*
 * Reports AlrovexError.MediaError through the view model's showError, with NoOpActionOne as the
 * block argument.
 */
package app.bingo.ui

import app.navigation3.NoOpActionOne
import com.alrovex.client.bingo.BingoViewModel
import com.alrovex.client.domain.model.AlrovexError

suspend fun BingoViewModel.openErrorScreen() {
    showError(
        error = AlrovexError.MediaError,
        block = NoOpActionOne,
    )
}
