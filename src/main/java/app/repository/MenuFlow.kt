/*
 * Each locale emitted by localeFlow triggers a new lookup of the menu at one fixed location, and
 * the result is emitted downstream wrapped in an Optional.
 */
package app.repository

import app.either2.getOrThrow
import app.menu.model.Menu
import app.menu.model.MenuLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Locale
import java.util.Optional

class MenuFlow(
    private val localeFlow: Flow<Locale>,
    private val menuRepository: MenuRepository,
    private val menuLocation: MenuLocation,
): Flow<Optional<Menu>> {
    override suspend fun collect(collector: FlowCollector<Optional<Menu>>) {
        localeFlow.collect {
            // The locale value itself is not used here; its emission only signals that the menu
            // must be fetched again.
            val result = menuRepository.menuService.getMenuForLocation(menuLocation)
            collector.emit(Optional.ofNullable(result.getOrThrow()))
        }
    }
}
