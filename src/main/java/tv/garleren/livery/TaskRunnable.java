/*
 * Wraps one of seven actions in a single Runnable type: each constructor overload stores its
 * target and a matching kind code, and run casts the target back to that type and calls its one
 * method.
 */
package tv.garleren.livery;

import tv.garleren.livery.interactivebridge.InteractiveBridgeCallsHandler;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        // The kind code chosen by the constructor decides the cast, so a target always matches its
        // case; kind 6 falls to default.
        switch (kind) {
            case 0: ((LiveryPlayerView.PlayerStateListener) target).runStallCheck(); return;
            case 1:               LiveryErrorOverlay.hideOverlayNow((LiveryErrorOverlay) target); return;
            case 2:            ((InfoDialogController) target).hideInfoView(); return;
            case 3:           ((InteractiveWebLayer.PageReadyListener) target).onPageReady(); return;
            case 4:                       ((PingLatencyMonitor) target).pingGoogle(); return;
            case 5:                            ((LiverySDK) target).checkForConfigUpdates(); return;
            default:                 ((InteractiveBridgeCallsHandler) target).sendHandshake(); return;
        }
    }

    /**
     * Each overload pairs one target type with one fixed kind, which keeps the casts in run valid.
     */
    public TaskRunnable(InteractiveBridgeCallsHandler handler) { target = handler; this.kind = 6; }

    public TaskRunnable(LiverySDK sdk) { target = sdk; this.kind = 5; }

    public TaskRunnable(PingLatencyMonitor monitor) { target = monitor; this.kind = 4; }

    public TaskRunnable(InteractiveWebLayer.PageReadyListener listener) { target = listener; this.kind = 3; }

    public TaskRunnable(InfoDialogController controller) { target = controller; this.kind = 2; }

    public TaskRunnable(LiveryErrorOverlay overlay) { target = overlay; this.kind = 1; }

    public TaskRunnable(LiveryPlayerView.PlayerStateListener listener) { target = listener; this.kind = 0; }
}
