package app.activity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.navigation3.Navigable
import z.r_2

object ComposableSingletons {
    /**
     * Both render an empty box that fills the space and ignores the Navigable argument.
     */
    val placeholderContent: @Composable r_2.(Navigable) -> Unit = { Box(Modifier.fillMaxSize()) }
    val loadingContent: @Composable r_2.(Navigable) -> Unit = { Box(Modifier.fillMaxSize()) }
}
