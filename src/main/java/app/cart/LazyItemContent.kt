/*
 * Holds a composable lambda and replays it as a lazy list item's content inside LazyItemScope.
 */
package app.cart

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class LazyItemContent(
    val content: @Composable () -> Unit) {
    @Composable
    fun LazyItemScope.renderItem() = content()

}
