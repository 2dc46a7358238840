/*
 * Fills the player's buffering container with a loading overlay and shows or hides that container.
 * showLoadingView builds the overlay once: a dimmed black backdrop plus either a branded or
 * unbranded Lottie animation, or a layout supplied by the app, and leaves the container hidden.
 * showBuffering and hideBuffering only switch the container's visibility. All three methods do
 * nothing when the player has no buffering view.
 */
package tv.garleren.livery;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

class LoadingViewController {

    private final LiveryPlayerView playerView;
    /**
     * Set after the first complete build. Later showLoadingView calls return at once, so a
     * different isBranded value passed after that has no effect.
     */
    private boolean loadingShown = false;

    private final Context context;

    public LoadingViewController(LiveryPlayerView playerView) {
        this.playerView = playerView;
        this.context = playerView.getContext();
    }

    private Context getContext() {
        return this.context;
    }

    public void hideBuffering() {

        if (playerView.getBufferingView() == null) return;

        if (playerView.getBufferingView().getVisibility() != View.GONE) {
            playerView.getBufferingView().setVisibility(View.GONE);
            LiveryLog.v("LiveryLoadingView", "StallDuration: hidden");

        }
    }

    public void showBuffering() {

        if (playerView.getBufferingView() == null) return;

        if (playerView.getBufferingView().getVisibility() != View.VISIBLE) {
            playerView.getBufferingView().setVisibility(View.VISIBLE);
        }
    }

    public void showLoadingView(boolean isBranded) {

        if (loadingShown) {
            return;
        }

        if (playerView.getBufferingView() == null) return;

        // Any children already in the container are removed so only this overlay remains.
        playerView.getBufferingView().removeAllViews();
        playerView.playbackState = LiveryPlayerState.STATE_IDLE;
        playerView.getBufferingView().setVisibility(View.GONE);

        FrameLayout background = new FrameLayout(getContext());
        background.setBackgroundColor(Color.BLACK);
        background.setAlpha(0.6F);
        playerView.getBufferingView().addView(background);

        // An app may supply its own loading layout, used only for the unbranded view
        int loadingResourceId = getContext().getResources()
                .getIdentifier("livery_player_loading_view", "layout", getContext().getPackageName());
        // getIdentifier returns 0 when the app defines no such layout. Example: with isBranded
        // false and the layout present, the app's layout is inflated; with isBranded true, the
        // branded animation is always used.
        if (isBranded || loadingResourceId <= 0) {
            LottieAnimationView loadingAnimation = new LottieAnimationView((getContext()));
            if (isBranded) {
                loadingAnimation.setAnimation(R.raw.loading_with_brand);
            } else {
                loadingAnimation.setAnimation(R.raw.loading_no_brand);
            }
            loadingAnimation.setAlpha(0.8F);
            loadingAnimation.playAnimation();
            loadingAnimation.setRepeatCount(LottieDrawable.INFINITE);
            playerView.getBufferingView().addView(loadingAnimation);

        } else {
            View loadingLayout = View.inflate(getContext(), loadingResourceId, null);
            playerView.getBufferingView().addView(loadingLayout);
        }
        // The overlay is installed hidden and appears only once showBuffering is called.
        hideBuffering();
        loadingShown = true;
    }
}
