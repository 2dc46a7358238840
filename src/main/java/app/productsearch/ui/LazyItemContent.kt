/*
 * Composable that just emits the given content and adds no layout.
 */
package app.productsearch.ui

import androidx.compose.runtime.Composable

@Composable
fun LazyItemContent(content: @Composable () -> Unit) {
    content()
}
