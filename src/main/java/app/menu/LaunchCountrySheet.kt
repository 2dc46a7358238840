package app.menu

import androidx.compose.foundation.lazy.LazyListState
import app.navigation3.NavigationController
import com.alrovex.client.domain.model.Country
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every call launches a separate showCountryPickerJob in scope. The job gets the same scope and
 * list state, and picks go through CountryCallback.
 */
internal class LaunchCountrySheet(
    private val onCountrySelected: (Country) -> Unit,
    private val scope: CoroutineScope,
    private val settings: NavigationController,
    private val menuState: MenuViewState,
    private val listState: LazyListState,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            showCountryPickerJob(
                settings,
                menuState,
                scope,
                listState,
                CountryCallback(onCountrySelected),
            )
        }
    }
}
