/*
 * Calls the view model's preferences with the number fixed at construction and returns its result.
 */
package app.mypoints.ui

import com.alrovex.client.menu.ui.mypoints.MyPointsViewModel

class ParseNumberLambda(
    private val viewModel: MyPointsViewModel,
    private val number: Int
) {

    suspend operator fun invoke() = viewModel.preferences(number)
}
