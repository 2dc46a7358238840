package app.product

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.navigation3.Navigable

/**
 * An implementation of the (@Composable ColumnScope.(Navigable) -> Unit) -> Unit
 * function type that does nothing.
 */
object NoOpHandler : (@Composable ColumnScope.(Navigable) -> Unit) -> Unit {
    /**
     * The content lambda is neither invoked nor stored, so content passed here has no effect.
     */
    override fun invoke(content: @Composable ColumnScope.(Navigable) -> Unit) {
        // Intentionally does nothing
    }
}
