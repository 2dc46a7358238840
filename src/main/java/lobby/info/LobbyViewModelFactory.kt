/*
 * Builds the lobby view model from the fragment's navigation args and from services reached
 * through the fragment's injected factory component.
 */
package lobby.info

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.inject.LobbyViewModelFactoryImpl
import app.lobby.LobbyViewModel
import com.alrovex.client.bingo.lobby.LobbyFragment

internal class LobbyViewModelFactory(val fragment: LobbyFragment) : ViewModelProvider.Factory {
    /**
     * modelClass is never read: the result is always a LobbyViewModel cast to T, so this factory
     * only fits requests for that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val factory = fragment.lobbyViewModelFactory
        val args = fragment.args
        val nextGameDate = args.nextGameDate.localDateTime
        // This cast throws ClassCastException if the fragment's factory is any other
        // implementation.
        with((factory as LobbyViewModelFactoryImpl).parentComponent.scopeComponent) {
            return LobbyViewModel(nextGameDate, appComponent.gameService(), appComponent.lobbyService(), appComponent.settingsServiceProvider.get(), appComponent.disconnectCheckServiceProvider.get(), appComponent.sessionServiceProvider.get(), appComponent.gameAnalyticsServiceProvider.get()) as T
        }
    }
}
