/*
 * Renders the list footer as a load-more button whose click only shows a not-implemented toast
 * through the given context.
 */
package app.pages

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class FooterItemLambda(
    private val context: Context
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        LoadMoreButton(onClick = NotImplementedAction2(context))
    }
}
