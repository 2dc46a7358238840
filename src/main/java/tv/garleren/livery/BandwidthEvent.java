/*
 * Carries one bandwidth transfer notification (the request's DataSpec, a stream id, a sampler
 * snapshot and a kind code) so a dispatcher can deliver it to a listener later through sendTo. The
 * kind code decides which static LiveryBandwidthMeter notifier receives these values.
 */
package tv.garleren.livery;

import com.google.android.exoplayer2.upstream.DataSpec;

public final class BandwidthEvent implements LiveryBandwidthMeter.EventDispatcher.Event {
    public final int streamId;
    public final DataSpec dataSpec;
    public final BandwidthSampler.Snapshot snapshot;
    public final int kind;

    public BandwidthEvent(DataSpec dataSpec, int streamId, BandwidthSampler.Snapshot sample, int kind) {
        this.kind = kind;
        this.dataSpec = dataSpec;
        this.streamId = streamId;
        this.snapshot = sample;
    }

    @Override
    public final void sendTo(Object listener) {
        // Kind 0 goes to notifyStart; any other kind value goes to notifyEnd.
        switch (kind) {
            default: {
                LiveryBandwidthMeter.notifyEnd(dataSpec, streamId, snapshot, (LiveryBandwidthMeter.SampleListener) listener);
                break;
            }
            case 0: {
                LiveryBandwidthMeter.notifyStart(dataSpec, streamId, snapshot, (LiveryBandwidthMeter.SampleListener) listener);
                break;
            }
        }
    }
}
