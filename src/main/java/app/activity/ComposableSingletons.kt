/*
 * Provides two shared composable lambdas taking a Navigable; each renders only an empty box
 * filling the available space, so the area stays blank.
 */
package app.activity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.navigation3.Navigable

object ComposableSingletons {
    val placeholderContent: @Composable ColumnScope.(Navigable) -> Unit = { Box(Modifier.fillMaxSize()) }
    val loadingContent: @Composable ColumnScope.(Navigable) -> Unit = { Box(Modifier.fillMaxSize()) }
}
