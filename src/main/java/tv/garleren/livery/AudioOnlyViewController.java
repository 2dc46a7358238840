package tv.garleren.livery;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentMap;

/**
 * Fills the player's audio-only container once, from the app's own layout or from the bundled
 * default.
 */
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
     * force skips the app's custom layout and always uses the default view. Either way, later
     * calls do nothing once a view has been added.
     */
    public void inflateAudioOnlyView(boolean force) {
        if (audioOnlyInflated) return;
        this.playerView.getAudioOnlyView().removeAllViews();
        // getIdentifier returns 0 when the host app defines no layout with this name.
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
            com.bumptech.glide.j_2 requestManager = com.bumptech.glide.b_2.d(context);
            Integer objAudioOnlyImage = R.raw.audio_only_video;
            Objects.requireNonNull((com.bumptech.glide.j_2) requestManager);
            com.bumptech.glide.i_2 requestBuilder = new com.bumptech.glide.i_2(
                ((com.bumptech.glide.j_2) requestManager).a,
                ((com.bumptech.glide.j_2) requestManager),
                Drawable.class,
                ((com.bumptech.glide.j_2) requestManager).b);
            com.bumptech.glide.i_2 imageRequestBuilder = requestBuilder.z(objAudioOnlyImage);
            Context context = requestBuilder.A;
            // Signatures are cached per package name, so every request in the process shares one.
            ConcurrentMap<String, n6.c_2> concurrentMap = i7.b_2.a;
            String packageName = context.getPackageName();
            n6.c_2 appVersionSignature = concurrentMap.get(packageName);
            if (appVersionSignature == null) {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = null;
                try {
                    packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e2) {
                    Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e2);
                }
                // Without package info, a random value is used. It is cached below, so it stays
                // fixed for the process.
                String str = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
                appVersionSignature = new i7.d_2(str);
                // If another thread stored a signature first, that one is used, so all callers
                // agree.
                n6.c_2 appVersionSignature2 = concurrentMap.putIfAbsent(packageName, appVersionSignature);
                if (appVersionSignature2 != null) {
                    appVersionSignature = appVersionSignature2;
                }
            }
            // signature keyed on the night-mode bits of the ui mode and the app version
            i7.a_2 appVersionSignature3 = new i7.a_2(context.getResources().getConfiguration().uiMode & 48, appVersionSignature);
            imageRequestBuilder.b(new f7.f_2().n(appVersionSignature3)).y(imageView);
            Log.e("LiveryPlayerView", "Add generic view");
        }
        audioOnlyInflated = true;
    }
}
