/*
 * Exposes the store as a flow of repository results, reading storeRepository.storeFlow with the
 * caller's cache refresh mode.
 */
package store.cache

import app.data.fetch.fetchWithRefreshMode
import app.loadmode.LoadMode
import app.model.store.Store
import app.repository.StoreRepository
import app.repository.StoreResult
import app.repository.mapToRepositoryData
import kotlinx.coroutines.flow.Flow

class StoreCacheSource(val storeRepository: StoreRepository) {

  data class Input(
    val cacheRefreshMode: LoadMode,
  )

  fun observe(input: Input): Flow<StoreResult<Store>> {
    /**
     * Unit is the first fetch argument, and mapToRepositoryData turns the output into StoreResult
     * items.
     */
    return storeRepository.storeFlow
      .fetchWithRefreshMode(Unit, refreshMode = input.cacheRefreshMode)
      .mapToRepositoryData()
  }
}
