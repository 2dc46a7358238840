/*
 * Reads a player's id, state code and optional JSON data from a JSON object, and compares
 * snapshots by those three values, with the data checked for JSON equivalence.
 */
package app.cast.internal;

import com.google.android.gms.cast.internal.CastUtils;

import org.json.JSONObject;

import com.google.android.gms.common.util.JsonUtils;

public final class PlayerSnapshot {

    public final String playerId;
    public final int playerState;
    public final JSONObject playerData;

    @Override
    public final boolean equals(Object o) {
        if (o != null && (o instanceof PlayerSnapshot)) {
            PlayerSnapshot playerSnapshot = (PlayerSnapshot) o;
            return playerState == playerSnapshot.playerState
                    && CastUtils.zza(playerId, playerSnapshot.playerId)
                    && JsonUtils.areJsonValuesEquivalent(playerData, playerSnapshot.playerData);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the id hash with the state; for example, a null id with state 2 gives 31*0+2 =
        // 2. The data is left out to match the equivalence-based equals.
        return 31 * (playerId == null ? 0 : playerId.hashCode()) + playerState;
    }

    public PlayerSnapshot(JSONObject json) {
        // The opt getters return defaults instead of throwing for absent keys, so a partial object
        // still yields a snapshot; playerData is null when missing or not an object.
        String playerId = json.optString("playerId");
        int i = json.optInt("playerState");
        JSONObject playerData = json.optJSONObject("playerData");
        this.playerId = playerId;
        this.playerState = i;
        this.playerData = playerData;
    }
}
