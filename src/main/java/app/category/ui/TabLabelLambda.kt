/*
 * Wraps a labeled checkbox call in a composable function object that holds its label, enabled
 * flag, click handler and modifier.
 */
package app.category.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class TabLabelLambda(private val label: String, private val enabled: Boolean, private val onClick: () -> Unit, private val modifier: Modifier) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
      LabeledCheckbox(label, enabled, onClick, modifier)
    }
}
