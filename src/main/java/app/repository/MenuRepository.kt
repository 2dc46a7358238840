/*
 * Caches menus per MenuLocation in a Store whose fetcher is a MenuFlow, so each new locale
 * re-fetches the menu for every location being observed; clearAll empties that store.
 */
package app.repository

import app.datasource.LocaleProvider
import app.datasource.RequestDataSource
import app.loadmode.SuspendLoader
import app.menu.model.Menu
import app.menu.model.MenuLocation
import com.dropbox.android.external.store4.ExperimentalStoreApi
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import java.util.Optional

class MenuRepository(val menuService: RequestDataSource, private val localeService: LocaleProvider): SuspendLoader {
    val menuStore: Store<MenuLocation, Optional<Menu>> = StoreBuilder.from(
        Fetcher.ofFlow<MenuLocation, Optional<Menu>> {
            // Passing this lets MenuFlow reach menuService, and it is the MenuLocation key that
            // the Store is asking for.
            MenuFlow(localeService.localeFlow, this, it)
        },
    ).build()

    /**
     * Store's clearAll is marked experimental, so calling it needs this opt-in.
     */
    @OptIn(ExperimentalStoreApi::class)
    override suspend fun clearAll() {
        menuStore.clearAll()
    }
}
