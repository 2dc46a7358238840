package app.category.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Captures the click handler, selection and badge so SelectableChip can be passed as tab content.
 */
internal class TabRowContent(
    private val onClick: () -> Unit,
    private val selectedIndex: Int,
    private val badgeCount: Int?,
    private val modifier: Modifier
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SelectableChip(onClick, selectedIndex, badgeCount, modifier)
    }
}
