/*
 * Resets the shared sheet-content flow by publishing a composable that draws nothing.
 */
package app.activity

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.navigation3.Navigable
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Resets [contentHolder] to empty sheet content.
 */
internal suspend fun ModalSheetStateEffect(
    contentHolder: MutableStateFlow<@Composable ColumnScope.(Navigable) -> Unit>,
) {
    // The empty lambda ignores its Navigable argument and replaces whatever content was emitted
    // before.
    contentHolder.emit {}
}
