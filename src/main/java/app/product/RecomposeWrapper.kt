package app.product

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope

/**
 * Invokes [ImageCarousel] again with the captured arguments.
 *
 * @property scope The coroutine scope passed to the carousel
 * @property state The pager state for the carousel
 * @property onDismiss First callback passed to the carousel
 * @property isVisible Flag passed to the carousel
 * @property onRetry Second callback passed to the carousel
 * @property modifier Modifier to apply to the carousel
 */
class RecomposeWrapper(
    private val scope: CoroutineScope,
    private val state: PagerState,
    private val onDismiss: () -> Unit,
    private val isVisible: Boolean,
    private val onRetry: () -> Unit,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        // Arguments are fixed at construction and passed positionally, so their order must match
        // the carousel's parameters; new values need a new wrapper.
        ImageCarousel(scope, state, onDismiss, isVisible, onRetry, modifier)
    }
}
