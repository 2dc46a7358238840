package app.datasource

import app.either.Either
import app.menu.model.Menu2
import app.menu.model.MenuLocation
import com.alrovex.client.domain.model.Error

interface RequestDataSource {

    /**
     * The result depends on menuLocation; a failure comes back as a Left Error.
     */
    suspend fun submitRequest(menuLocation: MenuLocation): Either<Error, Menu2>
}
