/*
 * Holds a lazy-list item lambda that renders PointStoreContent, usable as a placeholder item
 * within this file.
 */
package pointstore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private object PointStoreComposables {
    val placeholder: @Composable LazyItemScope.() -> Unit = {
        PointStoreContent()
    }
}
