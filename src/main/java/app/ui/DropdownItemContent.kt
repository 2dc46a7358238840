/*
 * Composable row content for a dropdown menu item that shows labelProvider's text for the stored
 * item, which may be null.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

private class DropdownItemContent(private val labelProvider: (Any?) -> String, private val item: Any?) {
	
	@Composable
	operator fun invoke(dropdownMenuItem: RowScope) = run {
		Text(text = labelProvider(item))
	}
}
