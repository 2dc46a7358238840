/*
 * Renders the given title string as a product-name header with the supplied modifier.
 */
package app.pages

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class TitleLambda(
    private val title: String,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() = ProductNameHeader(title, modifier)
}
