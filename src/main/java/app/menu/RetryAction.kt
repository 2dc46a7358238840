/*
 * Retries loading through the view model without forcing it.
 */
package app.menu

import com.alrovex.client.menu.ui.menu.MenuViewModel

class RetryAction(private val viewModel: MenuViewModel) {

    suspend operator fun invoke() {
        viewModel.setLoading(false)
    }
}
