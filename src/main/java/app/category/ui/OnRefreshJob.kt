/*
 * Handles a refresh by restarting the view model's collectors.
 */
package app.category.ui

import com.alrovex.client.commerce.ui.category.CategoryViewModel

class OnRefreshJob(
    private val viewModel: CategoryViewModel,
) {
    fun run() {
        viewModel.startCollectors()
    }
}
