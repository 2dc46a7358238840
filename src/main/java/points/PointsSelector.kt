/*
 * Maps a store to its currency; PointsRefreshContext passes it to mapRepositoryData to turn store
 * results into currency results.
 */
package points

import app.model.store.Store

import java.util.Currency

object PointsSelector : (Store) -> Currency {
    override fun invoke(store: Store): Currency = store.currency
}
