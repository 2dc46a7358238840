/*
 * Deferred dismissal of an overlay. It rechecks showing because it runs after the request was
 * queued. It then removes the overlay from the activity's decor view, notifies the dismissed
 * listener if one is set, and calls cleanUp last.
 */
package app.cast.internal;

import android.view.ViewGroup;

import com.google.android.gms.cast.framework.IntroductoryOverlay;

public final class OverlayDismissTask implements Runnable {
    public final OverlayDismissListener dismissHandler;

    public OverlayDismissTask(OverlayDismissListener listener) {
        this.dismissHandler = listener;
    }

    @Override
    public final void run() {
        if (!dismissHandler.host.showing) {
            return;
        }
        ((ViewGroup) this.dismissHandler.host.activity.getWindow().getDecorView()).removeView(this.dismissHandler.host);
        IntroductoryOverlay.OnOverlayDismissedListener onOverlayDismissedListener = this.dismissHandler.host.dismissListener;
        if (onOverlayDismissedListener != null) {
            onOverlayDismissedListener.onOverlayDismissed();
        }
        this.dismissHandler.host.cleanUp();
    }
}
