/*
 * Wraps one call to the view model's formatNumberUseCase, so the stored number is formatted only
 * when invoked.
 */
package pointstore.ui

import com.alrovex.client.commerce.ui.pointstore.PointStoreViewModel

/**
 * Formats the given number.
 */
internal class ParseNumberAction(
    private val viewModel: PointStoreViewModel,
    private val number: Int
) {

    suspend operator fun invoke(): String {
        return viewModel.formatNumberUseCase(number)
    }
}
