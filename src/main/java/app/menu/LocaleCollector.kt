/*
 * Recomputes isBingoAvailable for each emitted locale by matching its country against
 * deviceIdentity, ignoring case.
 */
package app.menu

import com.alrovex.client.menu.ui.menu.MenuViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import java.util.Locale

class LocaleCollector(
    private val viewModel: MenuViewModel,
) : FlowCollector<Locale> {
    override suspend fun emit(value: Locale) {
        viewModel.mutableState.update {
            it.copy(isBingoAvailable = viewModel.deviceIdentity.containsIgnoreCase(value.country))
        }
    }
}
