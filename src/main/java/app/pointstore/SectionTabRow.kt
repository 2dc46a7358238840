/*
 * Draws one tab button per StoreTab in declaration order and marks the one equal to selected.
 */
package app.pointstore

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pointstore.StoreTab

internal class SectionTabRow(private val selected: StoreTab, private val onSelect: (StoreTab) -> Unit) {

    @Composable
    operator fun invoke() {
        // Each click lambda is remembered by onSelect and section, so a button keeps the same
        // instance until one of them changes.
        StoreTab.values().forEach { section ->
            val onClick: (StoreTab) -> Unit = remember(onSelect, section) { { onSelect(section) } }
            showTabButton(section = section, selected = section == selected, onSelect = onClick)
        }
    }
}
