package app.menu

import androidx.compose.foundation.lazy.LazyListState
import bottomsheet.LegacyBottomSheetFragment
import com.alrovex.client.domain.model.Country
import kotlinx.coroutines.CoroutineScope

/**
 * Sets the country picker list, bound to [uiState], [scope], [sheetState] and
 * [onCountrySelected], as the content of the bottom sheet it is invoked with.
 */
class CountryPickerSheetLambda(
    private val uiState: MenuViewState,
    private val scope: CoroutineScope,
    private val sheetState: LazyListState,
    private val onCountrySelected: (Country) -> Unit,
) : Function1<LegacyBottomSheetFragment, Unit> {
    /**
     * Set the country picker list as content for the given bottom sheet fragment.
     *
     * @param bottomSheet The fragment to configure
     */
    override fun invoke(bottomSheet: LegacyBottomSheetFragment) {
        // The fragment is handed to its own content, so a pick dismisses this same sheet rather
        // than another one.
        bottomSheet.setContent { CountryPickerContent(uiState, scope, sheetState, bottomSheet, onCountrySelected) }
    }
}
