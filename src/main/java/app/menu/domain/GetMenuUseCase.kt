/*
 * Streams the menu for one location as a Flow of StoreResult. The repository's menu store is
 * fetched with the caller's load mode, the results are mapped to repository data, and
 * OptionalUnwrapper then yields a nullable Menu.
 */
package app.menu.domain

import app.data.fetch.fetchWithRefreshMode
import app.loadmode.LoadMode
import app.menu.model.Menu
import app.menu.model.MenuLocation
import app.repository.MenuRepository
import app.repository.OptionalUnwrapper
import app.repository.StoreResult
import app.repository.mapToRepositoryData
import app.repository.mapRepositoryData
import kotlinx.coroutines.flow.Flow

class GetMenuUseCase(
    private val menuRepository: MenuRepository,
) {
    fun execute(input: Input): Flow<StoreResult<Menu?>> {
        return menuRepository.menuStore
            .fetchWithRefreshMode(
                input.menuLocation,
                input.cacheRefreshMode,
            )
            .mapToRepositoryData()
            .mapRepositoryData(OptionalUnwrapper)
    }

    /**
     * Bundles the store key, which is the location, with the load mode that controls refreshing.
     */
    data class Input(
        val menuLocation: MenuLocation,
        val cacheRefreshMode: LoadMode,
    )
}
