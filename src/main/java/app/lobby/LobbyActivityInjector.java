/*
 * One method through which a LobbyActivity gets its dependencies injected.
 */
package app.lobby;

import com.alrovex.client.lobby.LobbyActivity;

public interface LobbyActivityInjector {
    void injectLobbyActivity(LobbyActivity lobbyActivity);
}
