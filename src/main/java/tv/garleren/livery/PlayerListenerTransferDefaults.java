/*
 * Empty static sample-start handler; it ignores its listener, spec, track type and snapshot.
 */
package tv.garleren.livery;

import com.google.android.exoplayer2.upstream.DataSpec;

public final class PlayerListenerTransferDefaults {

    public static void onSampleStart(LiveryBandwidthMeter.SampleListener listener, DataSpec dataSpec, int trackType, BandwidthSampler.Snapshot snapshot) {
    }
}
