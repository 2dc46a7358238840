package app.activity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.navigation.graph.buildNavGraph
import app.navigation3.Navigable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The navigation content host. Shows the [buildNavGraph] composable inside the
 * scaffold's inner padding. Sheet content requested by the graph is published
 * to [contentHolder] and the modal bottom sheet is then expanded.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun MainScreenContent(
    navController: NavHostController,
    scope: CoroutineScope,
    contentHolder: MutableStateFlow<@Composable ColumnScope.(Navigable) -> Unit>,
    sheetState: ModalBottomSheetState,
    innerPadding: PaddingValues,
) {
    // The inner padding keeps the navigation graph clear of the scaffold's bars.
    Box(
        modifier = Modifier
            .padding(innerPadding),
    ) {
        buildNavGraph(
            navController = navController,
            displayBottomSheet = { contentState ->
                scope.launch {
                    // Content is published before the sheet expands, so it opens already showing
                    // the requested content rather than whatever it held before.
                    contentHolder.emit(contentState)
                    // Suspends until the animation ends; it runs in the same coroutine as the
                    // emit, so it never starts before the new content is set.
                    // The sheet state skips the half-expanded value, so show() expands it fully.
                    sheetState.show()
                }
            },
        )
    }
}
