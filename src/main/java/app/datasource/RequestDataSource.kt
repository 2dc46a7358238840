/*
 * Fetches the Menu for a MenuLocation, with failure given as Error in Either.
 */
package app.datasource

import app.either.Either
import app.menu.model.Menu
import app.menu.model.MenuLocation
import com.alrovex.client.domain.model.Error

interface RequestDataSource {

    suspend fun getMenuForLocation(menuLocation: MenuLocation): Either<Error, Menu>
}
