/*
 * Handles both highlight callbacks for an overlay. Each does nothing unless the host is showing.
 * Otherwise it calls IntroductoryOverlay.zza.zze with the host activity, then gives highlightView
 * a task: zzb gets an OverlayRemovalTask and zzc gets an OverlayDismissTask.
 */
package app.cast.internal;

import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.cast.framework.internal.featurehighlight.zzg;

public final class OverlayDismissListener implements zzg {
    public final OverlayView host;

    public OverlayDismissListener(OverlayView overlay) {
        this.host = overlay;
    }

    @Override
    public final void dismiss() {
        if (!this.host.showing) {
            return;
        }
        IntroductoryOverlay.zza.zze(this.host.activity);
        this.host.highlightView.zzb(new OverlayRemovalTask(this));
    }

    @Override
    public final void zzbi() {
        if (!this.host.showing) {
            return;
        }
        IntroductoryOverlay.zza.zze(this.host.activity);
        this.host.highlightView.zzc(new OverlayDismissTask(this));
    }
}
