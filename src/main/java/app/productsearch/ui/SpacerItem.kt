/*
 * Fills a lazy-list slot with the no-results label, passing Modifier.k() as its modifier.
 */
package app.productsearch.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import z.k

@Composable
internal fun LazyItemScope.SpacerItem() = NoResultsLabel(Modifier.k())
