/*
 * Immutable value holding a player's id, state code, JSON data and controllable flag, exposed
 * through the PlayerInfo getters. Equality accepts any PlayerInfo and compares all four values.
 * The hash uses the same values except the data.
 */
package app.cast.internal;

import com.google.android.gms.cast.games.PlayerInfo;
import com.google.android.gms.cast.internal.CastUtils;

import java.util.Arrays;

import org.json.JSONObject;

import com.google.android.gms.common.util.JsonUtils;

public final class PlayerInfoImpl implements PlayerInfo {

    public final String playerId;
    public final int playerState;
    public final JSONObject playerData;
    public final boolean controllable;

    @Override
    public final boolean equals(Object o) {
        if (o != null && (o instanceof PlayerInfo)) {
            PlayerInfo playerInfo = (PlayerInfo) o;
            // The data is compared with areJsonValuesEquivalent rather than equals, so separate
            // JSONObject instances with the same content still count as equal.
            return controllable == playerInfo.isControllable()
                    && playerState == playerInfo.getPlayerState()
                    && CastUtils.zza(playerId, playerInfo.getPlayerId())
                    && JsonUtils.areJsonValuesEquivalent(playerData, playerInfo.getPlayerData());
        }
        return false;
    }

    @Override
    public final JSONObject getPlayerData() {
        return this.playerData;
    }

    @Override
    public final String getPlayerId() {
        return this.playerId;
    }

    @Override
    public final int getPlayerState() {
        return this.playerState;
    }

    @Override
    public final int hashCode() {
        // playerData stays out of the hash because equal objects may hold distinct but equivalent
        // JSON instances, which must still hash alike.
        return Arrays.hashCode(new Object[]{this.playerId, this.playerState, this.controllable});
    }

    @Override
    public final boolean isConnected() {
        // Only states 3, 4, 5 and 6 count as connected; for example, state 2 or 7 falls through to
        // false.
        if (this.playerState == 3) {
            return true;
        }
        if (this.playerState == 4) {
            return true;
        }
        if (this.playerState == 5 || this.playerState == 6) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isControllable() {
        return this.controllable;
    }

    public PlayerInfoImpl(String playerId, int playerState, JSONObject playerData, boolean controllable) {
        this.playerId = playerId;
        this.playerState = playerState;
        this.playerData = playerData;
        this.controllable = controllable;
    }
}
