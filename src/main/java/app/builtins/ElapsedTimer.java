/*
 * Tracks one clock reading and reports whether more than a given duration has passed since it,
 * counting an unset reading as expired.
 */
package app.builtins;

import java.util.Objects;

import com.google.android.gms.common.util.Clock;

public final class ElapsedTimer {
    /** Mode 0 records the time in start() and clears it in reset(); other modes do the reverse. */
    public final int mode;
    public final Clock clock;
    public long timestamp;

    public ElapsedTimer(Clock clock, int mode) {
        this.mode = mode;
        Objects.requireNonNull(clock, "null reference");
        this.clock = clock;
    }

    public void reset() {
        switch (mode) {
            case 0:
                timestamp = 0;
                break;
            default:
                timestamp = this.clock.elapsedRealtime();
                break;
        }
    }

    public void start() {
        switch (mode) {
            case 0:
                timestamp = clock.elapsedRealtime();
                break;
            default:
                timestamp = 0;
                break;
        }
    }

    public boolean hasElapsed(long duration) {
        // A zero timestamp means unset, so it counts as elapsed. Otherwise the gap must be
        // strictly greater: set at 1000 and checked at 1500 with duration 500, it returns false.
        if (timestamp == 0) return true;
        return this.clock.elapsedRealtime() - timestamp > duration;
    }
}
