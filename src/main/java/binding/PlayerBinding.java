package binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.exoplayer2.ui.PlayerView;

public final class PlayerBinding implements a5.a_2 {
    public final ConstraintLayout rootView;

    public final View dividerView;

    /**
     * the actual view to play the media with.
     */
    public final PlayerView playerView;

    @Override
    public View b() {
        return rootView;
    }

    /**
     * playContainerView is accepted but not stored, so it can't be reached through this binding.
     * Only the other three views are kept.
     */
    public PlayerBinding(
            ConstraintLayout rootView,
            View dividerView,
            FragmentContainerView playContainerView,
            PlayerView playerView) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.playerView = playerView;
    }
}
