/*
 * Applies a store fetched for a country. It logs the store, makes it the view model's current
 * store, then saves the store's language together with its country.
 */
package login

import com.alrovex.client.domain.model.BingoStore
import timber.log.Timber

internal class StoreLoadCoroutine(
    private val viewModel: LoginViewModel
) {
    suspend fun run(
        loadedStore: BingoStore
    ) {
        Timber.d("Store for given country was $loadedStore")
        viewModel.store = loadedStore
        viewModel.saveUserLanguageUseCase.saveLocale(language = loadedStore.language, country = viewModel.store.country)
    }
}
