package tv.garleren.livery;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * Error display and recovery of a {@link LiveryPlayerView}. showError records the error, shows an
 * overlay with its message over the player and schedules {@link #retryRunnable} after the view's
 * recovery timeout (seconds, growing with each try). The retry reconnects with the next source.
 * When the view is branded, or the app has no layout named livery_player_error_view, the overlay
 * is the default one; otherwise the app's layout is shown.
 */
class LiveryErrorOverlay {

    private static final long FADE_DURATION_MS = 300;

    private final LiveryPlayerView playerView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showDefaultLayout = true;
    private View overlay;
    private TextView messageView;

    /** Reconnects the player, moving on to the next source. */
    public final Runnable retryRunnable = this::retry;

    public LiveryErrorOverlay(LiveryPlayerView playerView) {
        this.playerView = playerView;
    }

    /** Takes effect the next time the overlay is built. */
    public void setShowDefaultLayout(boolean showDefaultLayout) {
        if (this.showDefaultLayout != showDefaultLayout && overlay != null) {
            playerView.removeView(overlay);
            overlay = null;
            messageView = null;
        }
        this.showDefaultLayout = showDefaultLayout;
    }

    public void showError(ExoPlaybackException error) {
        String message = error.getMessage() != null ? error.getMessage() : "Playback error";
        LiveryLog.e("LiveryErrorOverlay", "showError: " + message);
        playerView.lastError = error;
        playerView.recovering = true;
        playerView.telemetry.reportError(message);

        View view = getOverlay();
        if (messageView != null) {
            messageView.setText(message);
        }
        view.animate().cancel();
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
        view.bringToFront();

        cancelRetry();
        handler.postDelayed(retryRunnable, playerView.getRecoveryTimeout() * 1000L);
    }

    public void cancelRetry() {
        handler.removeCallbacks(retryRunnable);
    }

    public void hideOverlay() {
        fadeOutOverlay(true);
    }

    /** Hides the overlay, fading it out first when animate is true. */
    public void fadeOutOverlay(boolean animate) {
        if (overlay == null || overlay.getVisibility() != View.VISIBLE) {
            return;
        }
        if (animate) {
            overlay.animate().alpha(0f).setDuration(FADE_DURATION_MS).withEndAction(new TaskRunnable(this));
        } else {
            hideOverlayNow(this);
        }
    }

    public static void hideOverlayNow(LiveryErrorOverlay errorOverlay) {
        if (errorOverlay.overlay != null) {
            errorOverlay.overlay.animate().cancel();
            errorOverlay.overlay.setVisibility(View.GONE);
            errorOverlay.overlay.setAlpha(1f);
        }
    }

    private void retry() {
        // Nothing to recover once the view has been cleaned up.
        if (playerView.playerOptions == null) {
            return;
        }
        LiveryLog.i("LiveryErrorOverlay", "Retrying after error: " + playerView.lastError);
        playerView.recovering = true;
        playerView.resetAndReconnect(true);
    }

    private View getOverlay() {
        if (overlay != null) {
            return overlay;
        }
        int customLayoutId = playerView.getContext().getResources()
                .getIdentifier("livery_player_error_view", "layout", playerView.getContext().getPackageName());
        if (!showDefaultLayout && customLayoutId > 0) {
            overlay = View.inflate(playerView.getContext(), customLayoutId, null);
        } else {
            FrameLayout layout = new FrameLayout(playerView.getContext());
            layout.setBackgroundColor(0xCC000000);
            messageView = new TextView(playerView.getContext());
            messageView.setTextColor(Color.WHITE);
            messageView.setGravity(Gravity.CENTER);
            layout.addView(messageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            overlay = layout;
        }
        overlay.setVisibility(View.GONE);
        playerView.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return overlay;
    }
}
