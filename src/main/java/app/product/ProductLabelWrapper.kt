/*
 * Holds a price, an index and a label function, and renders StatusMessage when invoked as a
 * composable lambda, passing the index as its points argument.
 */
package app.product

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import data.model.ProductPrice

class ProductLabelWrapper(
    val info: ProductPrice,
    val index: Int,
    val labelFor: (Int) -> String,
    val modifier: Modifier
) : (@Composable () -> Unit) {

    @Composable
    override fun invoke() {
        StatusMessage(
            info = info,
            points = index,
            labelFor = labelFor,
            modifier = modifier
        )
    }
}
