/*
 * Exposes the view model's goToMainScreen call as a plain no-argument callback.
 */
package app.bingo.ui

import com.alrovex.client.bingo.BingoViewModel

class GoToMainScreenHandler(private val viewModel: BingoViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.goToMainScreen()
  }
}
