package app.inject

import app.inject2.AppComponent
import app.lobby.LobbyViewModel

/**
 * The lobby screen's view model factory that the fragment component injects; LobbyViewModelFactory
 * takes the view model's dependencies from the component it holds.
 */
class LobbyViewModelFactoryImpl(val parentComponent: AppComponent.FragmentComponentImpl) : LobbyViewModel.LobbyEvent
