/*
 * Player states, each with a fixed integer code. getPlayerStateFromInt maps a code back by
 * scanning the values in declaration order, and isPlaying groups the three moving states.
 */
package tv.garleren.livery;

import androidx.annotation.Keep;

@Keep
public enum LiveryPlayerState {
    NONE(0),
    STATE_IDLE(0x1),
    STATE_BUFFERING(0x2),
    STATE_READY(0x3),
    STATE_ENDED(0x4),
    STATE_PLAYING(0x5),
    STATE_PAUSED(0x6),
    STATE_FAST_FORWARD(0x7),
    STATE_SLOW_MO(0x8),
    STATE_NOT_INITIALIZED(0x9);

    private final int value;

    LiveryPlayerState(final int newValue) {
        value = newValue;
    }

    public static LiveryPlayerState getPlayerStateFromInt(int value) {
        for (LiveryPlayerState e : LiveryPlayerState.values()) {
            if (e.getValue() == value) return e;
        }
        // Reached for unmatched codes such as 42, which fall back to NONE; code 0 matches NONE
        // directly.
        return NONE;
    }

    public static boolean isPlaying(LiveryPlayerState state) {
        // A null state throws NullPointerException at this switch.
        switch (state) {
            case STATE_PLAYING:
            case STATE_FAST_FORWARD:
            case STATE_SLOW_MO:
                return true;
            default:
                return false;
        }
    }

    public int getValue() {
        return value;
    }
}
