/*
 * Opens a filter by writing it into shared Compose state, so composables reading that state
 * recompose with it.
 */
package app.filter.ui

import androidx.compose.runtime.MutableState
import app.model.ProductFilter

class SelectTrackAction(
    private val selectedState: MutableState<ProductFilter?>,
) : (ProductFilter) -> Unit {
    override fun invoke(filter: ProductFilter) {
        selectedState.value = filter
    }
}
