/*
 * Wraps a call to an AnalyticsManager as a Runnable: kind 0 runs the static startup action for the
 * owner, and any other kind runs the owner's default action.
 */
package tv.garleren.livery.network;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final AnalyticsManager owner;

    public ActionRunnable(AnalyticsManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AnalyticsManager.runStartupAction(owner);
                return;
            default:
                owner.runDefaultAction();
        }
    }
}
