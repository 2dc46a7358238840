/*
 * Fills a lazy-list slot with the logo header from the error UI package.
 */
package app.productsearch.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.error.showLogoHeader

@Composable
internal fun LazyItemScope.ProgressItem() = showLogoHeader()
