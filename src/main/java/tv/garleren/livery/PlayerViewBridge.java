/*
 * Adapts a LiveryPlayerView to the speed-listener and transformer callbacks by passing each call
 * to a static LiveryPlayerView method.
 */
package tv.garleren.livery;

import tv.garleren.livery.network.SafeRunner;

public final class PlayerViewBridge implements LiveryBitrateAdapter.SpeedListener, SafeRunner.Transformer {
    public final LiveryPlayerView playerView;

    public PlayerViewBridge(LiveryPlayerView playerView, int kind) {
        this.playerView = playerView;
    }

    @Override
    public void onSpeedMeasured(float kbits) {
        LiveryPlayerView.onConnectionSpeed(playerView, kbits);
    }
    @Override
    public Object transform(Object s) {
        // The input must be a String, or the cast throws.
        return LiveryPlayerView.createSourcePair(playerView, (String) s);
    }
}
