/*
 * Draws the tab row indicator under the tab for section, in the border color.
 */
package app.pointstore

import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.AppColors3
import pointstore.StoreTab

internal class TabIndicatorContent(private val section: StoreTab) {

    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) = with(TabRowDefaults) {
        // tabPositions is indexed by ordinal, so it needs one entry per StoreTab in declaration
        // order; fewer entries throw IndexOutOfBoundsException.
        Indicator(
            modifier = Modifier.tabIndicatorOffset(currentTabPosition = tabPositions[section.ordinal]),
            color = AppColors3.Border.Value,
        )
    }
}
