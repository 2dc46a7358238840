/*
 * Runnable that carries one transfer callback's arguments so the call can be made later, for
 * example after being posted to a handler. The action code picks which MeterListener forwarding
 * method it calls.
 */
package tv.garleren.livery;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

public final class TransferEventRunnable implements Runnable {
    public final int action;

    public final LiveryBandwidthMeter.MeterListener helper;
    public final DataSource source;
    public final DataSpec spec;
    public final int trackType;
    public final boolean flag;

    public TransferEventRunnable(LiveryBandwidthMeter.MeterListener helper, DataSource source, DataSpec spec, int trackType, boolean flag, int action) {
        this.action = action;
        this.helper = helper;
        this.source = source;
        this.spec = spec;
        this.trackType = trackType;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Action 0 forwards a transfer start and 1 forwards a transfer end. Any other value,
        // negative ones included, forwards idle.
        switch (action) {
            case 0:
                helper.forwardTransferStart(source, spec, trackType, flag);
                return;
            case 1:
                helper.forwardTransferEnd(source, spec, trackType, flag);
                return;
            default:
                helper.forwardTransferIdle(source, spec, trackType, flag);
        }
    }
}
