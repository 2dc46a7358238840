/*
 * UI controller base holding an enabled flag, true by default, plus an abstract position callback.
 */
package app.cast.internal;

import com.google.android.gms.cast.framework.media.uicontroller.UIController;

public abstract class ProgressAwareController extends UIController {
    public boolean enabled = true;

    public void setEnabled(boolean enabledVar) {
        enabled = enabledVar;
    }

    public abstract void onPosition(long position);
}
