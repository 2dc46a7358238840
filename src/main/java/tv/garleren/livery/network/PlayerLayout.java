/*
 * Stacks full-size layers in one FrameLayout to form a video player view, built once in the
 * constructor and then only shown, hidden or filled by other code through the getters. FrameLayout
 * draws later children over earlier ones, so the order of the addView calls sets the layering.
 * setPlayer hands one Player to both the video surface and the controller, so they always follow
 * the same playback. The useController flag and the controller's visibility change together only
 * through setUseController.
 */
package tv.garleren.livery.network;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * The layers of the Livery player, bottom to top: the video (an ExoPlayer {@link PlayerView}
 * inside the video container), the poster image, the audio-only view, the interactive layer, the
 * buffering view, the casting indicator and the {@link PlayerController}.
 */
public class PlayerLayout extends FrameLayout {

    /**
     * The video surface sits inside this vertical container with height 0 and weight 1, so it
     * fills whatever height the container's other children leave.
     */
    private final LinearLayout videoContainerView;
    private final FrameLayout exoVideoView;
    private final PlayerView videoView;
    private final ImageView posterImageView;
    private final FrameLayout audioOnlyView;
    private final FrameLayout interactiveLayerView;
    private final FrameLayout bufferingView;
    private final FrameLayout castingIndicatorView;
    private final TextView castingInfoTextView;
    private final PlayerController controller;
    /**
     * Starts false, matching the controller being GONE at construction.
     */
    private boolean useController = false;

    public PlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Black shows wherever no layer draws, such as around a video that does not fill the view.
        setBackgroundColor(Color.BLACK);

        videoContainerView = new LinearLayout(context);
        videoContainerView.setOrientation(LinearLayout.VERTICAL);
        // Each addView below places its layer above the ones added before it; moving a call
        // changes which layer covers which.
        addView(videoContainerView, matchParent());

        exoVideoView = new FrameLayout(context);
        videoContainerView.addView(exoVideoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        videoView = new PlayerView(context);
        // PlayerView's own controls are turned off, so PlayerController is the only control layer.
        videoView.setUseController(false);
        exoVideoView.addView(videoView, matchParent());

        posterImageView = new ImageView(context);
        posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(posterImageView, matchParent());

        audioOnlyView = new FrameLayout(context);
        // INVISIBLE rather than GONE, so the view is still measured and laid out while hidden.
        audioOnlyView.setVisibility(View.INVISIBLE);
        addView(audioOnlyView, matchParent());

        interactiveLayerView = new FrameLayout(context);
        addView(interactiveLayerView, matchParent());

        bufferingView = new FrameLayout(context);
        // Starts GONE; other code shows it through getBufferingView.
        bufferingView.setVisibility(View.GONE);
        addView(bufferingView, matchParent());

        castingIndicatorView = new FrameLayout(context);
        castingIndicatorView.setVisibility(View.GONE);
        castingInfoTextView = new TextView(context);
        castingInfoTextView.setTextColor(Color.WHITE);
        // The casting text is wrapped to its content and centred in the indicator.
        castingIndicatorView.addView(castingInfoTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(castingIndicatorView, matchParent());

        controller = new PlayerController(context);
        controller.setVisibility(View.GONE);
        addView(controller, matchParent());
    }

    /**
     * Builds a new params object on each call, so no two children share one instance.
     */
    private static LayoutParams matchParent() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Attaches the player to the video surface and the controls; null detaches it. */
    public void setPlayer(Player player) {
        // Both receive the same player; passing null detaches both.
        videoView.setPlayer(player);
        controller.setPlayer(player);
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        // GONE rather than INVISIBLE, so the hidden controller takes no space and gets no touches.
        controller.setVisibility(useController ? View.VISIBLE : View.GONE);
    }

    public boolean getUseController() {
        return useController;
    }

    /** One of AspectRatioFrameLayout's RESIZE_MODE_* values. */
    public void setResizeMode(int resizeMode) {
        videoView.setResizeMode(resizeMode);
    }

    public PlayerController getController() {
        return controller;
    }

    /**
     * Returns the same object as getController, typed as a plain View.
     */
    public View getControllerLayout() {
        return controller;
    }

    public ImageView getPosterImageView() {
        return posterImageView;
    }

    public ViewGroup getAudioOnlyView() {
        return audioOnlyView;
    }

    public ViewGroup getBufferingView() {
        return bufferingView;
    }

    public FrameLayout getCastingIndicatorView() {
        return castingIndicatorView;
    }

    public TextView getCastingInfoTextView() {
        return castingInfoTextView;
    }

    public LinearLayout getVideoContainerView() {
        return videoContainerView;
    }

    public ViewGroup getInteractiveLayerView() {
        return interactiveLayerView;
    }

    public FrameLayout getExoVideoView() {
        return exoVideoView;
    }
}
