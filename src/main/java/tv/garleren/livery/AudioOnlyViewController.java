/*
 * Fills the player view's audio-only container and toggles its visibility. The content is inflated
 * once: either an app-supplied layout found by name, or a default layout whose image view Glide
 * loads from a raw resource.
 */
package tv.garleren.livery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.AndroidResourceSignature;

class AudioOnlyViewController {
    private Context context;
    private boolean audioOnlyInflated = false;
    private LiveryPlayerView playerView;

    public AudioOnlyViewController(LiveryPlayerView playerView) {
        this.playerView = playerView;
        this.context = this.playerView.getContext();
    }

    private Context getContext() {
        return context;
    }

    public void hideAudioOnlyView() {
        playerView.getAudioOnlyView().setVisibility(View.INVISIBLE);
    }

    public void showAudioOnlyView() {
        playerView.getAudioOnlyView().setVisibility(View.VISIBLE);
    }

    /**
     * After the first successful call the flag stays set, so later calls return at once, even with
     * force set.
     */
    public void inflateAudioOnlyView(boolean force) {
        if (audioOnlyInflated) return;
        this.playerView.getAudioOnlyView().removeAllViews();
        // getIdentifier returns 0 when the app has no layout by this name. In that case, or when
        // force is true, the default branch runs.
        int audioId = context.getResources().getIdentifier("livery_player_audio_only_view",
            "layout", context.getPackageName());
        if (audioId > 0 && !force) {
            Log.e("LiveryPlayerView", "Add custom view");
            View audio_view = View.inflate(getContext(), audioId, null);
            this.playerView.getAudioOnlyView().addView(audio_view);
        } else {
            View contentAudioOnly = View.inflate(getContext(),
                R.layout.livery_player_audio_only_view_default, null);
            ImageView imageView = contentAudioOnly
                .findViewById(R.id.livery_player_audio_only_view_imageview);
            this.playerView.getAudioOnlyView().addView(contentAudioOnly);
            // The Glide signature changes with night mode or app version, so a cached image is not
            // reused across those changes.
            RequestManager requestManager = Glide.with(context);
            Integer objAudioOnlyImage = R.raw.audio_only_video;
            RequestBuilder<Drawable> imageRequestBuilder = requestManager.as(Drawable.class).load(objAudioOnlyImage);
            // signature keyed on the night-mode bits of the ui mode and the app version
            imageRequestBuilder.apply(new RequestOptions().signature(AndroidResourceSignature.obtain(context))).into(imageView);
            Log.e("LiveryPlayerView", "Add generic view");
        }
        audioOnlyInflated = true;
    }
}
