/*
 * Loads the menu for a MenuLocation from menuApi and converts its data with menuMapper, and
 * mapApiError yields an Either of Error or Menu2.
 */
package app.network.commerce

import app.api.MenuService
import mapper2.ModelMapper
import app.menu.model.Menu2
import app.menu.model.MenuLocation
import app.datasource.RequestDataSource
import app.either.Either
import app.error.mapApiError
import com.alrovex.client.domain.model.Error

class NetworkMenuService(private val menuApi: MenuService, private val menuMapper: ModelMapper): RequestDataSource {

    override suspend fun getMenuForLocation(child: MenuLocation): Either<Error, Menu2> {
        // Only the location's id is sent to the API.
        val id = child.id

        return mapApiError(menuApi.getMenu(id)
            .map { menuDto ->
                menuMapper.mapMenu(menuDto.data)
            })
    }
}
