/*
 * The button shown follows the filter argument, while the back action writes selectedState. The
 * two only agree when the caller passes that state's current value.
 */
package app.filter.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import app.model.ProductFilter
import app.ui.BackButton
import app.ui.CloseButton

/**
 * Shows a close button while no filter is open and a back button,
 * which closes the open filter, otherwise.
 */
class SelectedTrackContent(
    private val onRetry: () -> Unit,
    private val selectedState: MutableState<ProductFilter?>,
) : @Composable (ProductFilter?) -> Unit {
    @Composable
    override fun invoke(filter: ProductFilter?) {
        if (filter == null) {
            CloseButton(
                onClick = onRetry,
                modifier = Modifier.padding(horizontal = 12.dp),
            )
        } else {
            // remember, keyed on selectedState, keeps one lambda across recompositions and makes a
            // new one only when a different state object is passed. This gives BackButton a stable
            // onClick.
            BackButton(
                onClick = remember(selectedState) { { selectedState.value = null } },
                modifier = Modifier.padding(horizontal = 12.dp),
            )
        }
    }
}
