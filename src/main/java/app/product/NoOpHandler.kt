package app.product

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.bottomsheet.BottomSheetStateWrapper

/**
 * An implementation of the (@Composable ColumnScope.(BottomSheetStateWrapper) -> Unit) -> Unit
 * function type that does nothing.
 */
object NoOpHandler : (@Composable ColumnScope.(BottomSheetStateWrapper) -> Unit) -> Unit {
    /**
     * The content lambda is neither invoked nor stored, so content passed here has no effect.
     */
    override fun invoke(content: @Composable ColumnScope.(BottomSheetStateWrapper) -> Unit) {
        // Intentionally does nothing
    }
}
