package app.menu

import androidx.compose.runtime.Composer
import app.ui.sheet.ScreenSheetState
import bottomsheet.LegacyBottomSheetFragment
import com.alrovex.client.domain.model.Country
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function2

/**
 * Picker sheet content. It keeps the fragment so that a selection can dismiss the sheet that shows
 * it.
 */
class CountryPickerContent(
    private val uiState: MenuViewState,
    private val scope: CoroutineScope,
    private val sheetState: ScreenSheetState,
    private val bottomSheet: LegacyBottomSheetFragment,
    private val onCountrySelected: (Country) -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        // Lists uiState.countries with the user's locale country passed alongside. Every pick goes
        // through CountrySelectedHandler.
        CountryPickerList(
            scope,
            uiState.countries,
            uiState.userLocaleCountry,
            CountrySelectedHandler(bottomSheet, onCountrySelected),
            sheetState,
            `$composer`,
            584,
            0,
        )
    }
}
