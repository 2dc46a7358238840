/*
 * Forwards a link to the view model's suspending showMessage, run in viewModelScope because invoke
 * itself cannot suspend.
 */
package app.bingo.ui

import androidx.lifecycle.viewModelScope
import com.alrovex.client.bingo.BingoViewModel
import kotlinx.coroutines.launch

class OpenLinkHandler(private val viewModel: BingoViewModel) : (String) -> Unit {
  override fun invoke(link: String) {
    viewModel.viewModelScope.launch { viewModel.showMessage(link) }
  }
}
