/*
 * Runnable that runs one LiveryPlayerView task chosen by a constructor code: 0 ticks progress, 1
 * polls telemetry, 2 connection changes, 3 playback rate.
 */
package tv.garleren.livery;

public final class PlayerViewAction implements Runnable {

    private final int action;

    private final LiveryPlayerView playerView;

    public PlayerViewAction(LiveryPlayerView view, int n) {
        action = n;
        playerView = view;
    }

    @Override
    public final void run() {
        switch(action) {
            case 0:
                LiveryPlayerView.tickProgress(playerView);
                return;
            case 1:
                LiveryPlayerView.pollTelemetry(playerView);
                return;
            case 2:
                LiveryPlayerView.pollConnectionChange(playerView);
                return;
            case 3:
                LiveryPlayerView.pollPlaybackRate(playerView);
                return;
        }
        // Any code outside 0–3 polls controls visibility.
        LiveryPlayerView.pollControlsVisibility(playerView);
    }
}
