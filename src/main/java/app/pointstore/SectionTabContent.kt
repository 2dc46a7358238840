/*
 * Holds the selected tab and the selection callback, and passes both to showTabs when invoked in
 * composition.
 */
package app.pointstore

import androidx.compose.runtime.Composable
import pointstore.StoreTab

internal class SectionTabContent(private val selected: StoreTab, private val onSelect: (StoreTab) -> Unit) {

    @Composable
    operator fun invoke() = showTabs(selected, onSelect)
}
