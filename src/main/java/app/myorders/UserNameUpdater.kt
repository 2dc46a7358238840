/*
 * Copies a fixed userName into the view model's state atomically, keeping other fields unchanged.
 */
package app.myorders

import com.alrovex.client.menu.ui.myorders.MyOrdersViewModel
import kotlinx.coroutines.flow.update

class UserNameUpdater(private val userName: String, private val viewModel: MyOrdersViewModel) {

    fun update() {
        viewModel.state.update {
            it.copy(userName = this.userName)
        }
    }
}
