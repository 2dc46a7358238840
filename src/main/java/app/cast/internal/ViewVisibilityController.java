/*
 * Drives one view from Cast session and media-status callbacks. Each callback dispatches on mode
 * to one of two update methods, which read the current RemoteMediaClient. They then either show
 * the view with 0 (View.VISIBLE) or apply the stored visibility, and the queue modes also toggle
 * enabled. Mode and visibility are fixed at construction.
 */
package app.cast.internal;

import android.view.View;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIController;

/**
 * Mode 0 enables the view when a next queue item exists, mode 1 when a previous one exists,
 * mode 2 shows it while an item is preloaded, and other modes show it while a media session exists.
 */
public final class ViewVisibilityController extends UIController {

    public final int mode;
    public final int visibility;
    public final View view;

    public ViewVisibilityController(View view, int visibility, int mode) {
        this.mode = mode;
        // Any mode other than 2 or 3 starts disabled until a status update enables it; modes 2 and
        // 3 keep the view's current enabled state.
        switch (mode) {
            case 0:
                this.view = view;
                this.visibility = visibility;
                view.setEnabled(false);
                break;
            case 1:
                this.view = view;
                this.visibility = visibility;
                view.setEnabled(false);
                break;
            case 2:
                this.view = view;
                this.visibility = visibility;
                break;
            case 3:
                this.view = view;
                this.visibility = visibility;
                break;
            default:
                this.view = view;
                this.visibility = visibility;
                view.setEnabled(false);
                break;
        }
    }

    @Override
    public final void onMediaStatusUpdated() {
        // Mode 3 and any unlisted mode share the session-presence check in the default branch of
        // updateVisibilityForPreload.
        switch (mode) {
            case 0:
                this.updateVisibilityForQueue();
                break;
            case 1:
                this.updateVisibilityForQueue();
                break;
            case 2:
                this.updateVisibilityForPreload();
                break;
            default:
                this.updateVisibilityForPreload();
                break;
        }
    }

    @Override
    public void onSendingRemoteMediaRequest() {
        // Queue modes disable the view while a request is in flight; the next status update
        // enables it again if a neighbouring item still exists.
        switch (mode) {
            case 0:
                this.view.setEnabled(false);
                break;
            case 1:
                this.view.setEnabled(false);
                break;
            default:
                super.onSendingRemoteMediaRequest();
                break;
        }
    }

    @Override
    public final void onSessionConnected(CastSession castSession) {
        switch (mode) {
            case 0:
                // super runs first so that getRemoteMediaClient, read by the update methods,
                // returns the client for the newly connected session.
                super.onSessionConnected(castSession);
                this.updateVisibilityForQueue();
                break;
            case 1:
                super.onSessionConnected(castSession);
                this.updateVisibilityForQueue();
                break;
            case 2:
                super.onSessionConnected(castSession);
                this.updateVisibilityForPreload();
                break;
            default:
                super.onSessionConnected(castSession);
                this.updateVisibilityForPreload();
                break;
        }
    }

    @Override
    public final void onSessionEnded() {
        switch (mode) {
            case 0:
                // Queue modes only disable the view on session end and keep their visibility; the
                // other modes apply the stored visibility.
                this.view.setEnabled(false);
                super.onSessionEnded();
                break;
            case 1:
                this.view.setEnabled(false);
                super.onSessionEnded();
                break;
            case 2:
                this.view.setVisibility(this.visibility);
                super.onSessionEnded();
                break;
            default:
                this.view.setVisibility(this.visibility);
                super.onSessionEnded();
                break;
        }
    }

    public void updateVisibilityForPreload() {
        switch (mode) {
            case 2: {
                RemoteMediaClient remoteMediaClient = this.getRemoteMediaClient();
                if (remoteMediaClient != null && remoteMediaClient.hasMediaSession()) {
                    // A preloaded item id of 0 counts as none, so the view stays at the stored
                    // visibility until the status reports a preloaded item.
                    if (remoteMediaClient.getMediaStatus().getPreloadedItemId() == 0) {
                        this.view.setVisibility(this.visibility);
                        return;
                    } else {
                        this.view.setVisibility(0);
                        return;
                    }
                } else {
                    this.view.setVisibility(this.visibility);
                    return;
                }
            }
            default: {
                RemoteMediaClient remoteMediaClient = this.getRemoteMediaClient();
                if (remoteMediaClient != null && remoteMediaClient.hasMediaSession()) {
                    this.view.setVisibility(0);
                    return;
                } else {
                    this.view.setVisibility(this.visibility);
                    return;
                }
            }
        }
    }

    public void updateVisibilityForQueue() {
        switch (mode) {
            case 0: {
                RemoteMediaClient remoteMediaClient = this.getRemoteMediaClient();
                boolean available = false;
                if (remoteMediaClient != null && remoteMediaClient.hasMediaSession()) {
                    MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
                    // With repeat mode 0, a next item exists only if the current index is below
                    // the last one; for example, 3 items at index 2 gives 2 < 2, false. A current
                    // item absent from the queue (null index) never counts, and any other repeat
                    // mode always allows next.
                    if (mediaStatus.getQueueRepeatMode() == 0) {
                        Integer indexById = mediaStatus.getIndexById(mediaStatus.getCurrentItemId());
                        if (indexById != null && indexById.intValue() < mediaStatus.getQueueItemCount() - 1) {
                            available = true;
                        }
                    } else {
                        available = true;
                    }
                    // While an ad plays, the control is hidden and disabled even when a
                    // neighbouring item exists.
                    if (!available || remoteMediaClient.isPlayingAd()) {
                        this.view.setVisibility(this.visibility);
                        this.view.setEnabled(false);
                        return;
                    } else {
                        this.view.setVisibility(0);
                        this.view.setEnabled(true);
                        return;
                    }
                } else {
                    // Without a session, the view is disabled but its visibility is left as it
                    // was.
                    this.view.setEnabled(false);
                    return;
                }
            }
            default: {
                RemoteMediaClient remoteMediaClient = this.getRemoteMediaClient();
                boolean available = false;
                if (remoteMediaClient != null && remoteMediaClient.hasMediaSession()) {
                    MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
                    if (mediaStatus.getQueueRepeatMode() == 0) {
                        Integer indexById = mediaStatus.getIndexById(mediaStatus.getCurrentItemId());
                        // A previous item exists only when the current index is above 0; for
                        // example, index 0 stays unavailable unless the repeat mode is non-zero.
                        if (indexById != null && indexById.intValue() > 0) {
                            available = true;
                        }
                    } else {
                        available = true;
                    }
                    if (!available || remoteMediaClient.isPlayingAd()) {
                        this.view.setVisibility(this.visibility);
                        this.view.setEnabled(false);
                        return;
                    } else {
                        this.view.setVisibility(0);
                        this.view.setEnabled(true);
                        return;
                    }
                } else {
                    this.view.setEnabled(false);
                    return;
                }
            }
        }
    }
}
